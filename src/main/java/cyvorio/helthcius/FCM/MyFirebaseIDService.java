/*
 * Handles Firebase token refreshes. When the new token differs from the one stored in Config, it
 * saves the token and the device id. It then builds a DeviceInfoData for the signed-in user and
 * sends it to the server if the device is online. Afterwards, whether or not the token changed, it
 * registers the stored token with SendBird for push, or starts a SendBird connection if none is
 * open. Failures are printed and not retried.
 */
package cyvorio.helthcius.FCM;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.DeviceInfoData;
import cyvorio.helthcius.model.PreLoginModel;
import cyvorio.helthcius.utility.Util;

public class MyFirebaseIDService extends FirebaseInstanceIdService {

    private PreLoginModel preLoginModel=new PreLoginModel();
    /**
     * Offline, the data is neither sent nor queued. Since the new token is already stored, this
     * class sends it again only when a later refresh brings a different token.
     */
    private void ragistreatonData(DeviceInfoData info)
    {
        try {
            if (Util.isDeviceOnline()){
                preLoginModel.deviceRegistrationData(info);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Reads the token from Config, not from Firebase, so it depends on onTokenRefresh having saved
     * it first. The registration result is ignored. When the connection is not open, this method
     * only asks Util to connect and does not register afterwards.
     */
    private void tokenRefresh() {
        if (SendBird.getConnectionState() == SendBird.ConnectionState.OPEN){
            String gcmToken = Config.getGcmDeviceTokenId();
            SendBird.registerPushTokenForCurrentUser(gcmToken, new SendBird.RegisterPushTokenWithStatusHandler() {

                @Override
                public void onRegistered(SendBird.PushTokenRegistrationStatus status, SendBirdException e)
                {

                }
            });
        } else{
            Util.sendBirdConnection();
        }

    }
    @Override
    public void onTokenRefresh() {
        try{
            if(FirebaseInstanceId.getInstance()!=null) {
                String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                // Comparing against the stored token skips the server call when Firebase repeats
                // the same token. A null token leaves every stored value unchanged.
                if(refreshedToken!=null && !refreshedToken.equals(Config.getGcmDeviceTokenId())){
                    Config.setGcmDeviceTokenId(refreshedToken);
                    Config.setMacId(Util.getDeviceID(getApplicationContext()));
                    Config.savePreferences();
                    DeviceInfoData deviceInfoData=new DeviceInfoData();
                    // Role "1" sends the user id. Doctors, associates and role "5" send the
                    // doctor-or-family id. Any other role leaves userId unset. A null role throws
                    // here, and the catch below then skips tokenRefresh.
                    if(Config.getPartyRole().equals("1")){
                        deviceInfoData.userId=Config.getUserId();
                    }
                    else if(Util.isDoctorOrAssociate()||Config.getPartyRole().equals("5")){
                        deviceInfoData.userId=Config.getDoctorOrFamilyId();
                    }
                    deviceInfoData.deviceMacId=Config.getMacId();
                    deviceInfoData.gcmTokenId=Config.getGcmDeviceTokenId();
                    deviceInfoData.os="Android";
                    ragistreatonData(deviceInfoData);
                }
            }
            tokenRefresh();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
