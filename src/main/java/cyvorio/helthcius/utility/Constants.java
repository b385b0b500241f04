/*
 * Holds the app's shared constants: folder names and the attachments path, color status strings,
 * module, tab and menu labels, category and data-type names, role ids, small integer codes,
 * service settings and activity request codes. Most are final; the URLs, request codes and
 * STAR_POINT are plain static fields that any code can reassign.
 */
package cyvorio.helthcius.utility;

import android.os.Environment;

import java.io.File;

public class Constants {

    /**
     * APP_FOLDER_NAME and ATTACHMENTS_FOLDER_NAME are declared later, but as compile-time constant
     * strings they already hold their values here; the external storage directory is read once,
     * when the class is initialized.
     */
    public final static String STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Constants.APP_FOLDER_NAME + File.separator + Constants.ATTACHMENTS_FOLDER_NAME;

    public static final String APP_FOLDER_NAME = "ExampleApp";
    public static final String REPORTS_FOLDER_NAME = "Reports";
    public static final String ATTACHMENTS_FOLDER_NAME = "attachments";

    /**
     * Status values returned by ColorUtility; their capitalization differs (blue against Red), so
     * match them with these constants or ignoring case.
     */
    public static final String BLUE = "blue";
    public static final String RED = "Red";
    public static final String GREEN = "Green";
    public static final String AMBER = "Amber";
    public static final String WHITE = "White";
    public static final String YELLOW = "Yellow";

    public static final String KEY_TEXT = "text";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_VIDEO = "video";
    public static final String KEY_MULTIMEDIA = "multimedia";
    public static final String KEY_DOCUMENT = "Document";
    public static final String KEY_WEB_LINK = "weblink";

    public static final String FILE_DATA = "file_data";
    public static final String KEY_TOOLBAR_DARK = "dark";
    public static final String KEY_TOOLBAR_LIGHT = "light";
    public static final String KEY_PHOTO = "photo";
    public static final String KEY_GALLERY = "gallery";
    public static final String KEY_CAMERA = "camera";
    public static final String KEY_Lifetime = "Lifetime";
    public static final String KEY_Year = "Year";
    public static final String KEY_Month = "Month";
    public static final String KEY_Week = "Week";
    public static final String KEY_Today = "Today";

    /**
     * Its value 4 stays clear of INTERNET, NODATA and SERVER below, which use 1 to 3.
     */
    public static final int NO_INFO_TO_DISPLAY = 4;

    // Label for the tabs under feedback module
    public static final String FEEDBACK = "Feedback";
    public static final String DISCOVER = "Discover";
    public static final String EXERCISE = "Exercise";
    public static final String NUTRITION = "Nutrition";
    public static final String MIND = "Mind";
    /**
     * ColorUtility compares category against VITALS ignoring case, sending those readings to its
     * vitals range check.
     */
    public static final String VITALS = "Vitals";
    public static final String COMMUNITY_SCORE = "Community Score";

    //Label of the Bottom Navigation Menu items
    public static final String MENU_NOTIFICATION = "Notification";
    public static final String MENU_DISCUSSIONS = "Discussions";
    public static final String MENU_USER_PROFILE = "User Profile";
    public static final String MENU_HEALTH_LIBRARY = "Health Library";
    public static final String MENU_APPS_DEVICES = "Apps & Devices";
    public static final String MENU_HEALTH_PROFILE = "Health Profile";
    public static final String MENU_HEALTH_SCORE = "Score";
    public static final String MENU_ADVICE = "Advice";
    public static final String MENU_TRENDS = "Trends";
    public static final String MENU_UPLOADS = "Uploads";
    public static final String MENU_SHARE_PROGRESS = "Share Progress";

    public static final String ACTIVITY = "Activity";
    public static final String EXTERNAL_FEEDBACK = "externalFeedback";
    public static final String FEEDS_USER_SEARCH = "getManagerMembers";

    public static final int MAXIMUMLENGTHOFNAME = 12;
    public static final int MINIMUMLENGTHOFNAME = 3;
    public static final int MAXLENGTHOFPHONENUMBER = 10;
    public static final int MINIMUMLENGTHOFPASS = 8;
    /**
     * ALARM holds the text TIME rather than its own name.
     */
    public static final String ALARM = "TIME";
    public static final String APPTS = "Appts";
    public static final String FollowUps = "FollowUps";
    /**
     * APPOINTMENTS and MEDICATIONS, not the singular APPTS or MEDICATION, are the category names
     * ColorUtility tests for readings with no report.
     */
    public static final String APPOINTMENTS = "Appointments";
    public static final String PROGRESS = "PROGRESS";
    public static final String MEDICATION = "Medication";
    public static final String MEDICATIONS = "Medications";
    public static final String VITAL = "Vital";
    public static final String TESTS = "Tests";
    public static final String BALANCE = "Balance";
    public static final String SCALE = "SCALE";
    public static final String PRIVATE = "PRIVATE";
    public static final String SETS = "SETS";
    public static final String NUMBER = "NUMBER";
    public static final String MCQ = "MCQ";
    /**
     * BOOLEAN and KEY_Boolean differ only in case, while VAS and KEY_Vas hold identical text.
     */
    public static final String BOOLEAN = "BOOLEAN";
    public static final String HABITS = "Habits";
    public static final String SKILLS = "Skills";
    public static final String VAS = "VAS";
    public static final String KEY_Boolean = "Boolean";
    public static final String KEY_Vas = "VAS";
    public static final String CULTURE = "Culture";
    public static final String STRESS = "Stress";
    public static final String BUCKET_NAME = "example-bucket/example_images";


    /**
     * The Cognito pool and the bucket use different region codes, so neither setting can stand in
     * for the other.
     */
    public static final String COGNITO_POOL_ID = "YOUR_COGNITO_POOL_ID";
    public static final String COGNITO_POOL_REGION = "ap-south-1";

    public static final String BUCKET_REGION = "us-west-2";

    public static final String DEVICENUMBER = "YOUR_SENDER_ID";
    public static final String DEVIETYPE = "Android";
    public static final String EXECUTIVE = "Executive";
    public static final String MANAGER = "Manager";
    public static final String ASSOCIATE = "Associate";
    public static final String FAMILY = "Family";
    public static final String DOCTOR = "Doctor";
    public static final String PATIENT = "Patient";
    public static final String OK = "OK";
    public static final String Retry = "Retry";

    /**
     * Role ids are kept as strings, and the numbering has gaps.
     */
    public static final String PATIENT_PARTY_ROLE_ID = "1";
    public static final String DOC_PARTY_ROLE_ID = "2";
    public static final String FAMILY_PARTY_ROLE_ID = "5";
    public static final String MANAGER_PARTY_ROLE_ID = "7";
    public static final String ASSOCIATE_PARTY_ROLE_ID = "8";
    public static final String EXECUTIVE_PARTY_ROLE_ID = "9";
    public static final String ASSOCIATE_DOC_PARTY_ROLE_ID = "10";

    public static final String TASK_TOTAL = "Task Total";
    public static final String ON_10 = "On 10";
    public static final int INTERNET = 1;
    public static final int NODATA = 2;
    public static final int SERVER = 3;

    /**
     * BASE_URL is built from DOMAIN_URL once, when the class is initialized, so assigning a new
     * DOMAIN_URL later leaves BASE_URL unchanged.
     */
    public static String DOMAIN_URL="https://www.app.example";
    public static String BASE_URL=DOMAIN_URL+"/app/service";


    /**
     * Request codes passed to startActivityForResult, as CameraUtility does with
     * PICK_FILE_FROM_CAMERA; the result callback receives the same code, so each needs its own
     * value.
     */
    public static int PICK_FILE_REQCODE = 421;
    public static int PICK_Existing_Image_REQCODE = 423;
    public static int PICK_Existing_Video_REQCODE = 426;
    public static int PICK_Existing_PDF_REQCODE = 425;
    public static int PICK_FILE_FROM_CAMERA= 422;
    public static int CROP_IMAGE_IMAGE_REQCODE = 424;
    public static int STAR_POINT = 100;
    public static final long fileSize = 1024;

    /**
     * The privacy and terms addresses share DOMAIN_URL's host but are written out in full, so
     * changing DOMAIN_URL does not move them.
     */
    public static String PRIVACY_POLICY_URL = "https://www.app.example/app/privacy";
    public static String PRIVACY_POLICY ="privacyPolicy";

    public static String TERMS_AND_CONDITION_URL = "https://www.app.example/app/terms";
    public static String TERMS_AND_CONDITION ="termsAndCondition";

    // Fitness data sources
    public static final int FIT_BIT = 2;
    public static final int PEDOMETER = 1;
    public static final int  GOOGLE_FIT= 3;

    public static final String TAG= "GoogleFitDemo";
}
