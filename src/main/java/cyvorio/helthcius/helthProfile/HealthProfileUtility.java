/*
 * Turns health-profile menu selections into display text in two steps. getNameById maps an R.id
 * value to one of the KEY_ constants, which act as fixed English keys. getValueByKey turns such a
 * key into a string resource name by swapping spaces for underscores and lowercasing, then looks
 * that name up in R.string by reflection. The two methods share no state, but the keys from
 * getNameById are exactly what getValueByKey expects. Renaming a constant or its string resource
 * therefore breaks that one lookup, which then falls back to the normalized key.
 */
package cyvorio.helthcius.helthProfile;

import android.content.Context;
import android.text.TextUtils;

import cyvorio.helthcius.R;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Only static constants and methods, with no fields that change, so each call stands alone.
 */
public class HealthProfileUtility {
    /**
     * Each key is both a return value of getNameById and an input to getValueByKey. Its resource
     * name is the key with spaces made underscores and then lowercased, so "Heart Disease" needs a
     * string named heart_disease.
     */
    public static final String KEY_DIABETES = "Diabetes";
    public static final String KEY_HEART_DISEASE = "Heart Disease";
    public static final String KEY_HYPERTENSION = "Hypertension";
    public static final String KEY_HYPOTENSION = "Hypotension";
    public static final String KEY_HYPOTHYROID = "Hypothyroid";
    public static final String KEY_HYPERTHYROID = "Hyperthyroid";
    public static final String KEY_SICKLE_CELL = "Sickle cell";
    public static final String KEY_COLOUR_BLINDNESS = "Colour blindness";
    public static final String KEY_THALASSEMIA = "Thalassemia";
    public static final String KEY_MUSCULAR_DYSTROPHY = "Muscular dystrophy";
    public static final String KEY_OBESITY = "Obesity";
    public static final String KEY_CHRONIC_FATIGUE_SYNDROME = "Chronic Fatigue Syndrome";
    public static final String KEY_GENERALIZED_WEAKNESS = "Generalized weakness";
    public static final String KEY_INCREASED_FREQUENCY_OF_URINE = "Increased frequency of urine";
    public static final String KEY_BURNING_SENSATION_DURING_URINATION = "Burning sensation during urination";
    public static final String KEY_KIDNEY_DISEASE = "Kidney disease";
    public static final String KEY_PANCREATIC = "Pancreatic";
    public static final String KEY_STOMACH_ACHE = "Stomach ache";
    public static final String KEY_PAIN = "Pain";
    public static final String KEY_SWELLING_IN_FEET = "Swelling in feet";
    public static final String KEY_CANCER = "Cancer";
    public static final String KEY_ALCOHOL = "Alcohol";
    public static final String KEY_FOOD = "Food";
    public static final String KEY_DIARRHEA = "Diarrhea";
    public static final String KEY_VOMITING = "Vomiting";
    public static final String KEY_RASH = "Rash";
    /**
     * These three are already lowercase and "bad_odour" already has its underscore, so normalizing
     * leaves them as itching, boils and bad_odour.
     */
    public static final String KEY_ITCHING = "itching";
    public static final String KEY_BOILS = "boils";
    public static final String KEY_BAD_ODOUR = "bad_odour";
    public static final String KEY_HEADACHE = "Headache";
    public static final String KEY_COLD = "Cold";
    public static final String KEY_FEVER = "Fever";
    public static final String KEY_BLOOD_PRESSURE = "Blood pressure";
    public static final String KEY_BREATHLESSNES = "Breathlessnes";
    public static final String KEY_COUGH = "Cough";
    /**
     * "Others" and "Other" are separate keys that resolve to the resources others and other. The
     * allergies id gives Others and action_other gives Other.
     */
    public static final String KEY_OTHERS = "Others";
    public static final String KEY_THROAT = "Throat";
    public static final String KEY_LUNG = "Lung";
    public static final String KEY_BLOOD = "Blood";
    public static final String KEY_PROSTRATE = "Prostrate";
    public static final String KEY_BREAST = "Breast";
    public static final String KEY_OTHER = "Other";
    public static final String KEY_MENSTRUAL_AILMENTS = "Menstrual ailments";
    public static final String KEY_SEXUAL_AILMENTS = "Sexual Ailments";
    public static final String KEY_BOWEL_AILMENTS = "Bowel ailments";
    public static final String KEY_BREAKFAST = "Breakfast";
    public static final String KEY_LUNCH = "Lunch";
    public static final String KEY_DINNER = "Dinner";
    public static final String KEY_SNACKS = "Snacks";
    public static final String KEY_TEA = "Tea";
    public static final String KEY_COFFEE = "Coffee";
    public static final String KEY_CHRONIC_PAIN = "Chronic Pain";
    public static final String KEY_NEUROLOGICAL_ISSUE = "Neurological issue";
    public static final String KEY_LETHARGY = "Lethargy";
    /**
     * Normalizing this key would give "accidents_/_falls", which cannot be a Java field name.
     * getValueByKey therefore matches it explicitly before the reflective lookup.
     */
    public static final String KEY_ACCIDENTS_FALLS = "Accidents / falls";
    public static final String KEY_RECREATIONAL_DRUGS = "Recreational Drugs";
    public static final String KEY_PAN_MASALA = "Pan Masala";
    public static final String KEY_SMOKING = "Smoking";
    public static final String KEY_MEDICATION = "Medication";
    public static final String KEY_ENVIRONMENT = "Environment";
    public static final String KEY_GENETIC_CONDITIONS = "Genetic Conditions";
    public static final String KEY_SINUSITIS = "Sinusitis";
    public static final String KEY_SKIN_AILMENTS = "Skin ailments";

    /**
     * Each case maps exactly one id. Any other id, for example 0, falls to the default and yields
     * an empty string, which getValueByKey returns unchanged.
     */
    public static String getNameById(int id) {
        switch (id) {
            case R.id.action_diabetes:
                return KEY_DIABETES;
            case R.id.action_heart_disease:
                return KEY_HEART_DISEASE;
            case R.id.action_hypertension:
                return KEY_HYPERTENSION;
            case R.id.action_hypotension:
                return KEY_HYPOTENSION;
            case R.id.action_hypothyroid:
                return KEY_HYPOTHYROID;
            case R.id.action_hyperthyroid:
                return KEY_HYPERTHYROID;
            case R.id.action_sickle_cell:
                return KEY_SICKLE_CELL;
            case R.id.action_colour_blindness:
                return KEY_COLOUR_BLINDNESS;
            case R.id.action_thalassemia:
                return KEY_THALASSEMIA;
            case R.id.action_muscular_dystrophy:
                return KEY_MUSCULAR_DYSTROPHY;
            case R.id.action_obesity:
                return KEY_OBESITY;
            case R.id.action_chronic_fatigue_syndrome:
                return KEY_CHRONIC_FATIGUE_SYNDROME;
            case R.id.action_generalized_weakness:
                return KEY_GENERALIZED_WEAKNESS;
            case R.id.action_increased_frequency_of_urine:
                return KEY_INCREASED_FREQUENCY_OF_URINE;
            case R.id.action_burning_sensation_during_urination:
                return KEY_BURNING_SENSATION_DURING_URINATION;
            case R.id.action_kidney_disease:
                return KEY_KIDNEY_DISEASE;
            case R.id.action_pancreatic:
                return KEY_PANCREATIC;
            case R.id.action_stomach_ache:
                return KEY_STOMACH_ACHE;
            case R.id.action_pain:
                return KEY_PAIN;
            case R.id.action_swelling_in_feet:
                return KEY_SWELLING_IN_FEET;
            case R.id.action_cancer:
                return KEY_CANCER;
            case R.id.action_alcohol:
                return KEY_ALCOHOL;
            case R.id.action_food:
                return KEY_FOOD;
            case R.id.action_diarrhea:
                return KEY_DIARRHEA;
            case R.id.action_vomiting:
                return KEY_VOMITING;
            case R.id.action_rash:
                return KEY_RASH;
            case R.id.action_itching:
                return KEY_ITCHING;
            case R.id.action_boils:
                return KEY_BOILS;
            case R.id.action_bad_odour:
                return KEY_BAD_ODOUR;
            case R.id.action_headache:
                return KEY_HEADACHE;
            case R.id.action_cold:
                return KEY_COLD;
            case R.id.action_fever:
                return KEY_FEVER;
            case R.id.action_blood_pressure:
                return KEY_BLOOD_PRESSURE;
            case R.id.action_breathlessnes:
                return KEY_BREATHLESSNES;
            case R.id.action_cough:
                return KEY_COUGH;
            // The allergies entry maps to the plural Others, not to Other.
            case R.id.action_allergies_others:
                return KEY_OTHERS;
            case R.id.action_throat:
                return KEY_THROAT;
            case R.id.action_lung:
                return KEY_LUNG;
            case R.id.action_blood:
                return KEY_BLOOD;
            case R.id.action_prostrate:
                return KEY_PROSTRATE;
            case R.id.action_breast:
                return KEY_BREAST;
            case R.id.action_other:
                return KEY_OTHER;
            case R.id.action_menstrual_ailments:
                return KEY_MENSTRUAL_AILMENTS;
            case R.id.action_bowel_ailments:
                return KEY_BOWEL_AILMENTS;
            case R.id.action_breakfast:
                return KEY_BREAKFAST;
            case R.id.action_lunch:
                return KEY_LUNCH;
            case R.id.action_dinner:
                return KEY_DINNER;
            case R.id.action_snacks:
                return KEY_SNACKS;
            // Coffee comes before tea here, unlike the constants; case order has no effect because
            // each case returns at once.
            case R.id.action_coffee:
                return KEY_COFFEE;
            case R.id.action_tea:
                return KEY_TEA;
            case R.id.action_chronic_pain:
                return KEY_CHRONIC_PAIN;
            case R.id.action_neurological_issue:
                return KEY_NEUROLOGICAL_ISSUE;
            case R.id.action_lethargy:
                return KEY_LETHARGY;
            case R.id.action_accidents_falls:
                return KEY_ACCIDENTS_FALLS;
            case R.id.action_recreational_drugs:
                return KEY_RECREATIONAL_DRUGS;
            case R.id.action_pan_masala:
                return KEY_PAN_MASALA;
            case R.id.action_smoking:
                return KEY_SMOKING;
            case R.id.action_sexual_ailments:
                return KEY_SEXUAL_AILMENTS;
            case R.id.action_medication:
                return KEY_MEDICATION;
            case R.id.action_environment:
                return KEY_ENVIRONMENT;
            case R.id.action_genetic_conditions:
                return KEY_GENETIC_CONDITIONS;
            case R.id.action_sinusitis:
                return KEY_SINUSITIS;
            case R.id.action_skin_ailments:
                return KEY_SKIN_AILMENTS;
            // Empty rather than null, so callers can concatenate or compare the result without a
            // null check.
            default:
                return "";
        }
    }

    /**
     * Null or empty input is returned as is. For other keys, every space becomes "_" and the
     * result is lowercased with Locale.ROOT, e.g. "Chronic Fatigue Syndrome" becomes
     * chronic_fatigue_syndrome. If no matching field exists, the normalized key ("Foo Bar" gives
     * "foo_bar") is returned instead of the original.
     */
    public static String getValueByKey(Context context, String key1) {
        // Starts as the raw input, so if the special-case getString below throws, the catch path
        // returns the input untouched.
        String key = key1;
        try {
            // TextUtils.isEmpty is true for both null and "", so either comes back as is and the
            // context is never used.
            if (TextUtils.isEmpty(key1))
                return key1;
            else if (key1.equalsIgnoreCase("Accidents / falls")) {
                return context.getString(R.string.accidents_falls);
            } else if (key1.contains(" ")) {
                key1 = key1.replace(" ", "_");
            }
            // Locale.ROOT keeps the result the same on every device. Under a Turkish default
            // locale, "Increased" would lowercase with a dotless i and miss the resource.
            key = key1.toLowerCase(Locale.ROOT);
            // look up the string resource whose name matches the normalized key
            Field field2 = R.string.class.getDeclaredField(key);
            // R.string fields are static ints, so getInt ignores its argument and yields the
            // resource id, which getString resolves in the current configuration.
            return context.getString(field2.getInt(field2));
        } catch (Exception e) {

            // A missing field throws NoSuchFieldException here, and control falls through to the
            // fallback return.
            e.printStackTrace();
        }

        // Reached only after an exception. key is the normalized form unless the failure happened
        // in the accidents branch, where it is still the raw input.
        return key;
    }
}
