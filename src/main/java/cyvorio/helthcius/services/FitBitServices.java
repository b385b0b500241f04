/*
 * Pulls one day of Fitbit data with a bearer token and posts it to the app's backend as one
 * parameters object. The requests run as a chain of asynchronous Retrofit callbacks: activities,
 * sleep, steps, calories, heart rate, then syncData. Each step calls the next on both success and
 * failure, so a failed fetch only leaves its fields as they were. Results are kept in instance
 * fields that syncData reads at the end. onHandleIntent starts the chain from an intent that
 * carries the token and sync time, while getInstance followed by startSync starts it outside the
 * service path.
 */
package cyvorio.helthcius.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.okhttp.OkHttpClient;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.configration.ConfigrationScreen;
import cyvorio.helthcius.dao.fitbit_dao.FitBitActivityDao;
import cyvorio.helthcius.dao.fitbit_dao.FitBitCaloriesData;
import cyvorio.helthcius.dao.fitbit_dao.FitBitHearRateData;
import cyvorio.helthcius.dao.fitbit_dao.FitBitSleepData;
import cyvorio.helthcius.dao.fitbit_dao.FitBitSteps;
import cyvorio.helthcius.utility.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class FitBitServices extends IntentService {
	private final String BASE_URL = "https://api.fitbit.com";
	String accessToken;
	RestInterface restInterface;
	private FitBitSleepData fitBitSleepData;
	private FitBitSteps fitBitSteps;
	private FitBitCaloriesData fitBitCaloriesData;
	private FitBitHearRateData fitBitHearRateData;
	/**
	 * Total duration per tracked activity type id, summed by calculateActivityTime and read by
	 * syncData as milliseconds.
	 */
	private HashMap<Long, Long> activityMapTime;
	/**
	 * Static, so getInstance switches it off for every instance in the process; onHandleIntent sets
	 * it back to true.
	 */
	private static boolean isFromService = true;
	/**
	 * Sync-time label from the intent's "time" extra; the value "11pm" makes a successful upload
	 * also clear the local database.
	 */
	String syncTime;

	public FitBitServices() {
		super("FitBitService");
		// The field is still null at this point, so getRestInterface builds the Fitbit client
		// here.
		restInterface = getRestInterface();
		fitBitSleepData = new FitBitSleepData();
		fitBitSteps = new FitBitSteps();
		fitBitCaloriesData = new FitBitCaloriesData();
		fitBitHearRateData = new FitBitHearRateData();
		activityMapTime = new HashMap<>();
	}

	/**
	 * Returns an instance not started by the system, for use with startSync; clearing the flag
	 * turns off the broadcast and database clearing on success and the dialog dismissal on
	 * failure.
	 */
	public static FitBitServices getInstance() {
		isFromService = false;
		return new FitBitServices();
	}

	/**
	 * Adds each entry's duration to activityMapTime under its type id, only for the four ids in
	 * Constants; other types are ignored. Example: two walk entries of 600000 and 300000 give
	 * 900000, which syncData reports as 15 minutes. A null activities list leaves the map
	 * unchanged.
	 */
	private void calculateActivityTime(FitBitActivityDao activityDao) {
		try {
			if (activityDao.activities != null) {
				for (FitBitActivityDao actVal : activityDao.activities) {
					if (actVal.activityTypeId == Constants.ActivityIdWalk || actVal.activityTypeId == Constants
							.ActivityIdRun || actVal.activityTypeId == Constants.ActivityIdCycling || actVal.activityTypeId
							== Constants.ActivityIdWeights) {
						if (!activityMapTime.containsKey(actVal.activityTypeId)) {
							activityMapTime.put(actVal.activityTypeId, actVal.duration);
						} else {
							// Reading, removing and re-putting replaces the running total with the
							// old total plus the new duration.
							long timeIntervalNow = activityMapTime.get(actVal.activityTypeId);
							activityMapTime.remove(actVal.activityTypeId);
							activityMapTime.put(actVal.activityTypeId, actVal.duration + timeIntervalNow);
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void getFitBitActivity(final String date) {
		try {
			// Activities are requested for the previous day
			Calendar mCal = Calendar.getInstance();
			mCal.add(Calendar.DATE, -1);
			SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
			String strDate = mFormat.format(mCal.getTime());
			// The date argument is not sent with this request and is only passed down the chain,
			// so activities cover yesterday while sleep and calories use date.
			restInterface.fitBitActivity("Bearer " + accessToken, strDate, new Callback<FitBitActivityDao>() {
				@Override
				public void success(FitBitActivityDao activityDao, Response response) {
					calculateActivityTime(activityDao);
					getFitBitSleep(date);
				}

				@Override
				public void failure(RetrofitError error) {
					System.out.println("");
					getFitBitSleep(date);
				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void getFitBitSleep(final String date) {
		try {
			restInterface.fitBitSleep("Bearer " + accessToken, date, new Callback<FitBitSleepData>() {
				@Override
				public void success(FitBitSleepData sleepData, Response response) {
					// Replaces the whole sleep object with the response; on failure the object
					// created in the constructor stays in place.
					fitBitSleepData = sleepData;
					getFitBitSteps(date);
				}

				@Override
				public void failure(RetrofitError error) {
					System.out.println("");
					getFitBitSteps(date);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void getFitBitSteps(final String date) {
		try {
			// This request carries no date. Only the first "activities-steps" entry is read, and
			// its value string is parsed to a long.
			restInterface.fitBitSteps("Bearer " + accessToken, new Callback<JsonObject>() {
				@Override
				public void success(JsonObject object, Response response) {
					if (object.has("activities-steps")) {
						JsonArray stepsArray = object.getAsJsonArray("activities-steps");
						if (stepsArray.size() > 0) {
							JsonObject stepsObj = (JsonObject) stepsArray.get(0);
							if (stepsObj.has("dateTime")) {
								fitBitSteps.date = stepsObj.get("dateTime").getAsString();
							}
							if (stepsObj.has("value")) {
								fitBitSteps.count = Long.parseLong(stepsObj.get("value").getAsString());
							}
						}
					}
					getFitBitCalories(date);
				}

				@Override
				public void failure(RetrofitError error) {
					System.out.println("");
					getFitBitCalories(date);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	private void getFitBitCalories(final String date) {
		try {
			// Same shape as steps: the first "activities-calories" entry's dateTime and value fill
			// fitBitCaloriesData.
			restInterface.fitBitCalories("Bearer " + accessToken, date, new Callback<JsonObject>() {
				@Override
				public void success(JsonObject object, Response response) {
					if (object.has("activities-calories")) {
						JsonArray caloriesArray = object.getAsJsonArray("activities-calories");
						if (caloriesArray.size() > 0) {
							JsonObject caloriesObj = (JsonObject) caloriesArray.get(0);
							if (caloriesObj.has("dateTime")) {
								fitBitCaloriesData.date = caloriesObj.get("dateTime").getAsString();
							}
							if (caloriesObj.has("value")) {
								fitBitCaloriesData.value = Long.parseLong(caloriesObj.get("value").getAsString());
							}
						}
					}
					getFitBitHeartRate(date);
				}

				@Override
				public void failure(RetrofitError error) {
					System.out.println("");
					getFitBitHeartRate(date);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	private void getFitBitHeartRate(final String date) {
		try {
			restInterface.fitBitHeartRate("Bearer " + accessToken, new Callback<JsonObject>() {
				@Override
				public void success(JsonObject object, Response response) {
					// Both start at zero, so a missing rate is left out later, because syncData
					// only adds rates above zero.
					int restingHeartRate = 0;
					int peakHeartRate = 0;
					if (object.has("activities-heart")) {
						JsonArray heartArray = object.getAsJsonArray("activities-heart");
						for (int i = 0; i < heartArray.size(); i++) {
							JsonObject heartObj = (JsonObject) heartArray.get(i);
							if (heartObj.has("value")) {
								JsonObject jsonObject = heartObj.get("value").getAsJsonObject();
								if (jsonObject.has("heartRateZones")) {
									JsonArray heartRate = jsonObject.getAsJsonArray("heartRateZones");
									// Peak is the highest "max" over every zone of every entry;
									// for zone maxima 94, 132, 160 and 220 it becomes 220.
									for (int j = 0; j < heartRate.size(); j++) {
										JsonObject temp = heartRate.get(j).getAsJsonObject();
										if (temp.has("max")) {
											int peakHeart = temp.get("max").getAsInt();
											if (peakHeart > peakHeartRate) {
												peakHeartRate = peakHeart;

											}
										}
									}
								}
								// The resting rate is overwritten for each entry, so the last
								// entry that has one wins.
								if (jsonObject.has("restingHeartRate")) {
									restingHeartRate = jsonObject.get("restingHeartRate").getAsInt();
								}
							}
						}
					}
					fitBitHearRateData.peakHeartRate = peakHeartRate;
					fitBitHearRateData.restingHeartRate = restingHeartRate;
					syncData(date);
				}

				@Override
				public void failure(RetrofitError error) {
					System.out.println("");
					syncData(date);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the request map from the fetched fields and posts it to the app backend, not to
	 * Fitbit. Each value goes in only when it is above zero, and each nested group only when it
	 * ends up with at least one key.
	 */
	private void syncData(final String syncDate) {
		try {
			Util.showProDialog(this);
			HashMap<String, Object> map = new HashMap<>();
			Util.initDefaultRequest(map, "Activity", "Save Patient Activity");
			map.put("syncDate", syncDate);
			JsonArray parametersArry = new JsonArray();
			JsonObject objectParams = new JsonObject();
			// Because date is always added, objectParams is never empty and the parameters array
			// always gets this one object.
			objectParams.addProperty("date", syncDate);
			JsonObject activeObj = new JsonObject();

			if (activityMapTime.containsKey(Constants.ActivityIdWalk)) {
				long millis = activityMapTime.get(Constants.ActivityIdWalk);
				// toMinutes truncates: 59999 ms gives 0 and is left out, while 90000 ms gives 1.
				long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
				if (minutes > 0)
					activeObj.addProperty("Walk", minutes);
			}
			if (activityMapTime.containsKey(Constants.ActivityIdRun)) {
				long millis = activityMapTime.get(Constants.ActivityIdRun);
				long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
				if (minutes > 0)
					activeObj.addProperty("Run", minutes);
			}

			if (activityMapTime.containsKey(Constants.ActivityIdCycling)) {
				long millis = activityMapTime.get(Constants.ActivityIdCycling);
				long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
				// Cycling time is reported under the "Sport" key.
				if (minutes > 0)
					activeObj.addProperty("Sport", minutes);
			}

			if (activityMapTime.containsKey(Constants.ActivityIdWeights)) {
				long millis = activityMapTime.get(Constants.ActivityIdWeights);
				long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
				if (minutes > 0)
					activeObj.addProperty("Weights", minutes);
			}
			if (activeObj.entrySet().size() > 0)
				objectParams.add("System - Active Minutes", activeObj);

			JsonObject sleepObj = new JsonObject();
			// Each sleep stage is added only when summary, stages and that stage's value are all
			// non-null and the value is positive.
			if (fitBitSleepData.summary != null && fitBitSleepData.summary.stages != null && fitBitSleepData.summary.stages.deep != null) {
				if (fitBitSleepData.summary.stages.deep > 0)
					sleepObj.addProperty("Deep", fitBitSleepData.summary.stages.deep);
			}
			if (fitBitSleepData.summary != null && fitBitSleepData.summary.stages != null && fitBitSleepData.summary.stages.light != null) {
				if (fitBitSleepData.summary.stages.light > 0)
					sleepObj.addProperty("Light", fitBitSleepData.summary.stages.light);
			}
			if (fitBitSleepData.summary != null && fitBitSleepData.summary.stages != null && fitBitSleepData.summary.stages.rem != null) {
				if (fitBitSleepData.summary.stages.rem > 0)
					sleepObj.addProperty("Rem", fitBitSleepData.summary.stages.rem);
			}
			if (fitBitSleepData.summary != null && fitBitSleepData.summary.stages != null && fitBitSleepData.summary.stages.wake != null) {
				if (fitBitSleepData.summary.stages.wake > 0)
					sleepObj.addProperty("Wake", fitBitSleepData.summary.stages.wake);
			}
			if (fitBitSleepData.summary != null && fitBitSleepData.summary.totalMinutesAsleep != null) {
				if (fitBitSleepData.summary.totalMinutesAsleep != null && fitBitSleepData.summary.totalMinutesAsleep > 0)
					sleepObj.addProperty("Sleep", fitBitSleepData.summary.totalMinutesAsleep);
			}
			if (sleepObj.entrySet().size() > 0)
				objectParams.add("System - Sleep", sleepObj);

			if (fitBitSteps.count > 0)
				objectParams.addProperty("System - Step Count", fitBitSteps.count);
			if (fitBitCaloriesData.value > 0)
				objectParams.addProperty("System - Calories Burned", fitBitCaloriesData.value);

			JsonObject heartObj = new JsonObject();
			if (fitBitHearRateData.restingHeartRate > 0) {
				heartObj.addProperty("Resting Heart Rate", fitBitHearRateData.restingHeartRate);
			}
			if (fitBitHearRateData.peakHeartRate > 0) {
				heartObj.addProperty("Peak Heart Rate", fitBitHearRateData.peakHeartRate);
			}
			if (heartObj.entrySet().size() > 0)
				objectParams.add("System - Heart Rate", heartObj);

			if (objectParams.entrySet().size() > 0)
				parametersArry.add(objectParams);
			map.put("parameters", parametersArry);
			// The backend client from RestClient; this local variable hides the Fitbit client held
			// in the field.
			RestInterface restInterface = RestClient.getRestInterface();
			map.toString();
			restInterface.savePersistWearableData(map, new Callback<JsonObject>() {
				@Override
				public void success(JsonObject jsonObject, Response response) {
					// Only the service path sends the raw response JSON to
					// ConfigrationScreen.SyncReceiver and, for the "11pm" run, clears local data.
					if (isFromService) {
						Intent intent = new Intent(FitBitServices.this, ConfigrationScreen.SyncReceiver.class);
						intent.putExtra("data", jsonObject.toString());
						sendBroadcast(intent);
						if ("11pm".equals(syncTime)) {
							Util.clearDataFromDatabase(FitBitServices.this);
						}
					}
				}

				@Override
				public void failure(RetrofitError error) {
					// Dismisses the dialog shown at the start of syncData, and only on the service
					// path.
					if (isFromService)
						Util.dimissProDialog();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Creates the Fitbit Retrofit interface once and reuses the field after that; 5 * 60 * 1000 ms
	 * gives five-minute connect and read timeouts. Returns null if building fails.
	 */
	public RestInterface getRestInterface() {
		try {
			if (restInterface == null) {
				OkHttpClient okHttpClient = new OkHttpClient();
				okHttpClient.setConnectTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS);
				okHttpClient.setReadTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS);
				RestAdapter restAdapter = new RestAdapter.Builder()
						.setEndpoint(BASE_URL)
						.setClient(new OkClient(okHttpClient)).build();

				restInterface = restAdapter.create(RestInterface.class);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return restInterface;
	}


	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		try {
			// A null intent or null extras throws here, so the sync is skipped and the trace is
			// printed.
			accessToken = intent.getExtras().getString("accessToken");
			syncTime = intent.getExtras().getString("time");
			// Resets the static flag in case getInstance cleared it.
			isFromService = true;
			Calendar c = Calendar.getInstance();
			SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
			String strDate = mFormat.format(c.getTime());
			// Only queues the first request; the rest of the chain runs from callbacks after this
			// method returns.
			getFitBitActivity(strDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Runs the same chain as onHandleIntent for today's date, using whatever accessToken and
	 * syncTime this instance holds; isFromService is not changed here.
	 */
	public void startSync() {
		try {
			Calendar c = Calendar.getInstance();
			SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
			String strDate = mFormat.format(c.getTime());
			getFitBitActivity(strDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
