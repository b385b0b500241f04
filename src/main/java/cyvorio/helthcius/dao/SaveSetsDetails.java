/*
 * Per-set exercise state: index, repetitions, weight and reported flags. Each set is kept next to
 * the Android views that show it, so code can update a set's image and text fields through this
 * object.
 */
package cyvorio.helthcius.dao;

import android.widget.EditText;
import android.widget.ImageView;

import java.io.Serializable;

public class SaveSetsDetails implements Serializable
{
  public int index;
  public String repetition;
  public boolean isSingleClick;

  public String weight;
  public boolean isReported;
  /**
   * References to the on-screen views for this set.
   */
  public ImageView imgParameterChildClick;
  public EditText etExerciseLeft;
  public EditText etExerciseRight;

}
