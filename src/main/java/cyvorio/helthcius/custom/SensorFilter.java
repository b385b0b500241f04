/*
 * Static vector helpers for sensor-style float arrays. cross and dot read only indices 0 to 2,
 * while norm, normalize and sum cover the whole array length.
 */
package cyvorio.helthcius.custom;

public class SensorFilter {

    private SensorFilter() {}

    /**
     * Right-handed cross product, for example (1,0,0) × (0,1,0) = (0,0,1). Both inputs need at
     * least three elements.
     */
    public static float[] cross(float[] arrA, float[] arrB) {
        float[] result = new float[3];
        result[0] = arrA[1] * arrB[2] - arrA[2] * arrB[1];
        result[1] = arrA[2] * arrB[0] - arrA[0] * arrB[2];
        result[2] = arrA[0] * arrB[1] - arrA[1] * arrB[0];
        return result;
    }

    public static float dot(float[] a, float[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    public static float norm(float[] a) {
        float result = 0;
        for (int i = 0; i < a.length; i++) {
            result += a[i] * a[i];
        }
        return (float) Math.sqrt(result);
    }

    /**
     * Divides each element by the Euclidean length, so (3,4) becomes (0.6,0.8). A zero vector
     * gives NaN elements because 0/0 is NaN in float arithmetic.
     */
    public static float[] normalize(float[] a) {
        float[] result = new float[a.length];
        float norm = norm(a);
        for (int i = 0; i < a.length; i++) {
            result[i] = a[i] / norm;
        }
        return result;
    }

    public static float sum(float[] array) {
        float retval = 0;
        for (int i = 0; i < array.length; i++) {
            retval += array[i];
        }
        return retval;
    }
}
