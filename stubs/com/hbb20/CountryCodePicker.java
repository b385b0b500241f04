// Stand-in for hbb20's CountryCodePicker (only androidx versions are served): a view that shows the selected
// dialling code and, when tapped, lets the user pick a country from a list.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * This stub is a TextView showing the ISO code and dialling code, whereas hbb20's picker is a
 * RelativeLayout holding flag, code and arrow views.
 */
public class CountryCodePicker extends TextView {

    /**
     * ISO country code and dialling code. Where countries share a code, the one listed first is
     * taken by setCountryForPhoneCode.
     */
    private static final String[] COUNTRIES = {
            "US:1", "RU:7", "GB:44",
            "AF:93", "AL:355", "DZ:213", "AD:376", "AO:244", "AG:1", "AR:54", "AM:374", "AU:61", "AT:43",
            "AZ:994", "BS:1", "BH:973", "BD:880", "BB:1", "BY:375", "BE:32", "BZ:501", "BJ:229", "BT:975",
            "BO:591", "BA:387", "BW:267", "BR:55", "BN:673", "BG:359", "BF:226", "BI:257", "KH:855", "CM:237",
            "CA:1", "CV:238", "CF:236", "TD:235", "CL:56", "CN:86", "CO:57", "KM:269", "CG:242", "CD:243",
            "CR:506", "CI:225", "HR:385", "CU:53", "CY:357", "CZ:420", "DK:45", "DJ:253", "DM:1", "DO:1",
            "EC:593", "EG:20", "SV:503", "GQ:240", "ER:291", "EE:372", "SZ:268", "ET:251", "FJ:679", "FI:358",
            "FR:33", "GA:241", "GM:220", "GE:995", "DE:49", "GH:233", "GR:30", "GD:1", "GT:502", "GN:224",
            "GW:245", "GY:592", "HT:509", "HN:504", "HK:852", "HU:36", "IS:354", "IN:91", "ID:62", "IR:98",
            "IQ:964", "IE:353", "IL:972", "IT:39", "JM:1", "JP:81", "JO:962", "KZ:7", "KE:254", "KI:686",
            "KW:965", "KG:996", "LA:856", "LV:371", "LB:961", "LS:266", "LR:231", "LY:218", "LI:423", "LT:370",
            "LU:352", "MO:853", "MG:261", "MW:265", "MY:60", "MV:960", "ML:223", "MT:356", "MH:692", "MR:222",
            "MU:230", "MX:52", "FM:691", "MD:373", "MC:377", "MN:976", "ME:382", "MA:212", "MZ:258", "MM:95",
            "NA:264", "NR:674", "NP:977", "NL:31", "NZ:64", "NI:505", "NE:227", "NG:234", "KP:850", "MK:389",
            "NO:47", "OM:968", "PK:92", "PW:680", "PS:970", "PA:507", "PG:675", "PY:595", "PE:51", "PH:63",
            "PL:48", "PT:351", "PR:1", "QA:974", "RO:40", "RW:250", "KN:1", "LC:1", "VC:1", "WS:685", "SM:378",
            "ST:239", "SA:966", "SN:221", "RS:381", "SC:248", "SL:232", "SG:65", "SK:421", "SI:386", "SB:677",
            "SO:252", "ZA:27", "KR:82", "SS:211", "ES:34", "LK:94", "SD:249", "SR:597", "SE:46", "CH:41",
            "SY:963", "TW:886", "TJ:992", "TZ:255", "TH:66", "TL:670", "TG:228", "TO:676", "TT:1", "TN:216",
            "TR:90", "TM:993", "TV:688", "UG:256", "UA:380", "AE:971", "UY:598", "UZ:998", "VU:678", "VA:379",
            "VE:58", "VN:84", "YE:967", "ZM:260", "ZW:263"
    };

    private static final String DEFAULT_ISO = "IN";

    private String selectedIso;
    private String selectedCode;

    public CountryCodePicker(Context context) {
        super(context);
        init();
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
        for (String entry : COUNTRIES) {
            if (entry.startsWith(DEFAULT_ISO + ":")) {
                select(entry);
                break;
            }
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicker();
            }
        });
    }

    /** The selected dialling code without the plus sign, for example "91". */
    public String getSelectedCountryCode() {
        return selectedCode;
    }

    /** Selects the first country with this dialling code; an unknown code leaves the selection as it is. */
    public void setCountryForPhoneCode(int phoneCode) {
        String code = String.valueOf(phoneCode);
        for (String entry : COUNTRIES) {
            if (entry.substring(entry.indexOf(':') + 1).equals(code)) {
                select(entry);
                return;
            }
        }
    }

    private void select(String entry) {
        int colon = entry.indexOf(':');
        selectedIso = entry.substring(0, colon);
        selectedCode = entry.substring(colon + 1);
        setText(selectedIso + " +" + selectedCode);
    }

    private static String nameOf(String entry) {
        return new Locale("", entry.substring(0, entry.indexOf(':'))).getDisplayCountry();
    }

    private void showPicker() {
        final List<String> entries = new ArrayList<>();
        Collections.addAll(entries, COUNTRIES);
        Collections.sort(entries, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return nameOf(a).compareToIgnoreCase(nameOf(b));
            }
        });
        String[] labels = new String[entries.size()];
        for (int i = 0; i < labels.length; i++) {
            String entry = entries.get(i);
            labels[i] = nameOf(entry) + " (+" + entry.substring(entry.indexOf(':') + 1) + ")";
        }
        // This stub shows a plain alert-dialog list, without the search box and flags of hbb20's
        // picker dialog.
        new AlertDialog.Builder(getContext())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select(entries.get(which));
                    }
                })
                .show();
    }
}
