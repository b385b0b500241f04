// Part of the stand-in for the app's REST server: the calls before login (plans and team codes, sign-up, password and OTP login, forgot password, device registration, policies, the pledge).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plans and their teams are the server's own data (seeded below, again after every reset); users come through the
 * sign-up call. A team belongs to its captain (a doctor, role "2"), a plan to its manager (role "7"); a member (role
 * "1") signs up into a team and gets the captain's userId as doctorId, a captain gets the plan manager's managerId.
 */
class PreLoginRoutes {
    /** A 1x1 PNG, served as the plans' intro slides. */
    private static final String SLIDE_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /** What belongs to one Data: a reset of the server gives a new Data and so a fresh seed. */
    private static class State {
        final Data data;
        final Map<String, JsonObject> plans = new LinkedHashMap<>();
        final Map<String, JsonObject> teams = new LinkedHashMap<>();
        /** The OTP issued to each mobile number and not used yet. */
        final Map<String, String> otps = new ConcurrentHashMap<>();

        State(Data data) {
            this.data = data;
        }
    }

    private final AppServer server;
    private final SecureRandom random = new SecureRandom();
    private State state;

    PreLoginRoutes(final AppServer server) {
        this.server = server;

        server.get("/signUp/getTeamCodesByPlanCode/{planCode}", request -> {
            State s = state();
            JsonObject plan = s.plans.get(key(request.params.get("planCode")));
            if (plan == null)
                return refusal("message", "There is no plan with this code.");
            JsonArray teamCodes = new JsonArray();
            for (JsonObject team : s.teams.values()) {
                if (plan.get("planCode").getAsString().equals(team.get("planCode").getAsString())) {
                    JsonObject code = new JsonObject();
                    code.addProperty("id", team.get("id").getAsString());
                    code.addProperty("name", team.get("name").getAsString());
                    teamCodes.add(code);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("teamCodes", teamCodes);
            answer.add("allowedLanguages", plan.getAsJsonObject("settings").get("allowedLanguages"));
            return answer;
        });

        // Sign-up. Request (PreLoginModel.signUp): username (= mobile), firstName, lastName, mobile, email, password,
        // partyRoleId ("1" from the app; "2" captain or "7" manager when seeded through this call), teamCodes (a
        // team id, or its name as typed), planCodes, address, userExternalId, availableForUpdates, isWhatsAppAllowed,
        // preferredLanguageCode, ISDCode. Answer (UserData): {success, message, userId, partyRoleId, teamCode,
        // teamName} or {success:false, error}. The user is stored in data.users (UserData field names, password
        // included; doctorId/managerId from the team and plan).
        server.post("/v4/userByTeamCode", request -> {
            JsonObject body = request.body();
            Object user = signUp(body.has("partyRoleId") ? request.string("partyRoleId") : "1",
                    request.string("firstName"), request.string("lastName"), request.string("mobile"),
                    request.string("email"), request.string("password"), request.string("teamCodes"),
                    request.string("planCodes"), body);
            if (user instanceof String)
                return refusal("error", (String) user);
            JsonObject stored = (JsonObject) user;
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("message", "Your account has been created; you can log in now.");
            for (String field : new String[]{"userId", "partyRoleId", "teamCode", "teamName"})
                answer.add(field, stored.get(field));
            return answer;
        });

        // Password login (loginId = username, mobile or e-mail, and password) or OTP login (mobileNumber, with a
        // code this server issued through /sendOtp and not used yet). Answer: the user as UserData with settings.
        server.post("/login", request -> {
            State s = state();
            JsonObject user;
            if (request.body().has("loggingWithOtp") && request.body().get("loggingWithOtp").getAsBoolean()) {
                String mobile = request.string("mobileNumber");
                user = s.data.userBy("mobile", mobile);
                if (user == null)
                    return refusal("error", "No user has this mobile number.");
                if (s.otps.remove(mobile) == null)
                    return refusal("error", "No login code was sent to this mobile number.");
            } else {
                user = findLogin(s.data, request.string("loginId"));
                if (user == null)
                    return refusal("error", "No user has this login id.");
                if (!String.valueOf(string(user, "password")).equals(request.string("password")))
                    return refusal("error", "The password does not match this login id.");
            }
            JsonObject answer = loginAnswer(s, user);
            user.addProperty("isFirstLogin", false);
            return answer;
        });

        // The server makes the code and keeps it until the OTP login uses it; the answer carries it, as the
        // screen compares what is typed with it.
        server.post("/sendOtp", request -> {
            State s = state();
            String mobile = request.string("mobileNumber");
            if (s.data.userBy("mobile", mobile) == null)
                return refusal("message", "No user has this mobile number.");
            String otp = String.format("%04d", random.nextInt(10000));
            s.otps.put(mobile, otp);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("message", "A login code was sent to " + mobile + ".");
            answer.addProperty("sid", s.data.nextId());
            answer.addProperty("otp", otp);
            return answer;
        });

        // Resets the password of the user with this e-mail to a new one, given in the answer.
        server.post("/forgetPassword", request -> {
            JsonObject user = state().data.userBy("email", request.string("email"));
            if (user == null)
                return refusal("error", "No user has this e-mail address.");
            String password = "pw" + String.format("%06d", random.nextInt(1000000));
            user.addProperty("password", password);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("message", "Your password has been reset to " + password + ".");
            return answer;
        });

        // Device registration after login (and unregistration at logout): the push token is kept on the user.
        server.post("/userRegistration", request -> {
            JsonObject user = state().data.user(request.string("userId"));
            if (user == null)
                return refusal("error", "No such user.");
            user.addProperty("gcmTokenId", request.string("tokenId"));
            user.addProperty("deviceMacId", request.string("macId"));
            user.addProperty("os", request.string("os"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("userId", user.get("userId").getAsString());
            return answer;
        });
        server.post("/logout", request -> {
            JsonObject user = state().data.user(request.string("userId"));
            if (user == null)
                return refusal("error", "No such user.");
            user.remove("gcmTokenId");
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("isLogout", true);
            return answer;
        });

        // The pledge of the user in userId; the login answer's plegeResult tells it from then on.
        server.post("/v4/savePledge", request -> {
            JsonObject user = state().data.user(request.string("userId"));
            if (user == null)
                return refusal("message", "No such user.");
            JsonObject pledge = new JsonObject();
            pledge.addProperty("success", true);
            pledge.addProperty("message", "Thank you for taking the pledge.");
            user.add("plegeResult", pledge);
            return pledge;
        });

        // The terms and privacy policy of the plan of a user (username or mobile), a team or a plan.
        server.post("/getUserPolicies", request -> {
            State s = state();
            JsonObject user = findLogin(s.data, request.string("username"));
            if (user == null)
                user = s.data.userBy("mobile", request.string("mobile"));
            String planCode = request.string("planCode");
            JsonObject team = s.teams.get(key(request.string("teamCode")));
            if (team != null)
                planCode = team.get("planCode").getAsString();
            else if (user != null && user.has("planCode"))
                planCode = user.get("planCode").getAsString();
            JsonObject plan = s.plans.get(key(planCode));
            if (plan == null)
                return refusal("message", "No plan was found for these details.");
            String pages = server.baseUrl() + AppServer.SERVICE_PATH + "/policies/" + plan.get("planCode").getAsString();
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("termsAndConditions", pages + "/terms");
            answer.addProperty("privacyPolicy", pages + "/privacy");
            return answer;
        });
        server.get("/policies/{planCode}/{page}", request -> {
            JsonObject plan = state().plans.get(key(request.params.get("planCode")));
            if (plan == null || !plan.has(request.params.get("page")))
                throw new IllegalArgumentException("No such page");
            return plan.get(request.params.get("page")).getAsString();
        });

        // Social sign-in: is the e-mail a user's? Then it logs in; else the screen asks for the team code.
        server.post("/socialLogin/checkEmailAndLogin", request -> {
            State s = state();
            JsonObject user = s.data.userBy("email", request.string("email"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("login", user != null);
            if (user != null) {
                answer.add("loginDetails", loginAnswer(s, user));
                user.addProperty("isFirstLogin", false);
            }
            return answer;
        });
        server.post("/socialLogin/checkTeamCodeAndLogin", request -> {
            State s = state();
            String email = request.string("email");
            Object user = signUp(request.string("role"), request.string("firstName"), request.string("lastName"),
                    request.string("mobileNumber"), email, null, request.string("teamCode"),
                    request.string("planCode"), request.body());
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            if (user instanceof String) {
                answer.addProperty("statusCode", 400);
                answer.addProperty("message", (String) user);
                return answer;
            }
            answer.addProperty("statusCode", 200);
            answer.addProperty("message", "Welcome, " + request.string("firstName") + ".");
            answer.add("loginDetails", loginAnswer(s, (JsonObject) user));
            ((JsonObject) user).addProperty("isFirstLogin", false);
            return answer;
        });

        // The members, as the family sign-up lists them.
        server.get("/getUsers", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject user : state().data.users) {
                if (!"1".equals(string(user, "partyRoleId")))
                    continue;
                JsonObject row = new JsonObject();
                row.addProperty("user_id", string(user, "userId"));
                row.addProperty("user_name", string(user, "username"));
                row.addProperty("user_unique_identification_number", string(user, "userUniqueNumber"));
                row.addProperty("first_name", string(user, "firstName"));
                row.addProperty("last_name", string(user, "lastName"));
                row.addProperty("email", string(user, "email"));
                list.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("userList", list);
            return answer;
        });
    }

    /** The state of the server's current Data, seeded when the Data is new. */
    private synchronized State state() {
        if (state == null || state.data != server.data) {
            state = new State(server.data);
            seed(state);
        }
        return state;
    }

    private static String key(String code) {
        return code == null ? "" : code.trim().toLowerCase();
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject refusal(String field, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty(field, message);
        return answer;
    }

    private static JsonObject findLogin(Data data, String loginId) {
        JsonObject user = data.userBy("username", loginId);
        if (user == null)
            user = data.userBy("mobile", loginId);
        if (user == null)
            user = data.userBy("email", loginId);
        return user;
    }

    /**
     * Stores a new user, or says why not. The team code may be a team's id or its name; a captain takes over its
     * team, a manager the plan.
     */
    private synchronized Object signUp(String role, String firstName, String lastName, String mobile, String email,
                                       String password, String teamCode, String planCode, JsonObject body) {
        State s = state();
        if (role == null)
            role = "1";
        if (firstName == null || firstName.trim().isEmpty())
            return "The first name is missing.";
        if (mobile == null || mobile.trim().isEmpty())
            return "The mobile number is missing.";
        if (s.data.userBy("mobile", mobile) != null)
            return "A user with this mobile number already exists.";
        if (email != null && s.data.userBy("email", email) != null)
            return "A user with this e-mail address already exists.";
        JsonObject plan = s.plans.get(key(planCode));
        JsonObject team = s.teams.get(key(teamCode));
        if (team == null) {
            for (JsonObject each : s.teams.values())
                if (each.get("name").getAsString().equalsIgnoreCase(teamCode == null ? "" : teamCode.trim()))
                    team = each;
        }
        // A doctor adding a member names itself: the member joins the doctor's team.
        JsonObject doctor = s.data.user(string(body, "doctorId"));
        if (team == null && doctor != null)
            team = s.teams.get(key(string(doctor, "teamCode")));
        if (plan == null && team != null)
            plan = s.plans.get(key(team.get("planCode").getAsString()));
        if (plan == null)
            return "There is no plan with this code.";
        if (team == null && !"7".equals(role))
            return "There is no team with this code in the plan.";
        if (team != null && !team.get("planCode").getAsString().equals(plan.get("planCode").getAsString()))
            return "This team is not in the plan.";
        if ("2".equals(role) && team.has("captainId"))
            return "This team already has a captain.";
        if ("7".equals(role) && plan.has("managerId"))
            return "This plan already has a manager.";

        JsonObject user = new JsonObject();
        String userId = s.data.nextId();
        for (String field : new String[]{"address", "userExternalId", "preferredLanguageCode", "ISDCode"})
            if (body.has(field) && !body.get(field).isJsonNull())
                user.add(field, body.get(field));
        for (String field : new String[]{"availableForUpdates", "isWhatsAppAllowed"})
            user.addProperty(field, body.has(field) && !body.get(field).isJsonNull() && body.get(field).getAsBoolean());
        user.addProperty("userId", userId);
        user.addProperty("id", userId);
        user.addProperty("userUniqueNumber", "U" + userId);
        user.addProperty("firstName", firstName.trim());
        user.addProperty("lastName", lastName == null ? "" : lastName.trim());
        user.addProperty("username", mobile.trim());
        user.addProperty("mobile", mobile.trim());
        user.addProperty("email", email == null ? mobile.trim() + "@hc.com" : email.trim());
        if (password != null)
            user.addProperty("password", password);
        else
            user.addProperty("password", "");
        user.addProperty("partyRoleId", role);
        user.addProperty("planCode", plan.get("planCode").getAsString());
        user.addProperty("isFirstLogin", true);
        // A member a captain adds gets a password chosen for it, which its first login must change.
        user.addProperty("isInitialPasswordChange", doctor != null);
        JsonObject pledge = new JsonObject();
        pledge.addProperty("success", false);
        user.add("plegeResult", pledge);
        if (team != null) {
            user.addProperty("teamCode", team.get("id").getAsString());
            user.addProperty("teamName", team.get("name").getAsString());
        }
        if ("2".equals(role)) {
            team.addProperty("captainId", userId);
            if (plan.has("managerId"))
                user.add("managerId", plan.get("managerId"));
            for (JsonObject member : s.data.users)
                if ("1".equals(string(member, "partyRoleId")) && team.get("id").getAsString().equals(string(member, "teamCode")))
                    member.addProperty("doctorId", userId);
        } else if ("7".equals(role)) {
            plan.addProperty("managerId", userId);
            for (JsonObject captain : s.data.users)
                if ("2".equals(string(captain, "partyRoleId")) && plan.get("planCode").getAsString().equals(string(captain, "planCode")))
                    captain.addProperty("managerId", userId);
        } else if (doctor != null) {
            user.addProperty("doctorId", string(doctor, "userId"));
        } else if (team.has("captainId")) {
            user.add("doctorId", team.get("captainId"));
        }
        if ("5".equals(role) && body.has("familyUserDatas") && body.get("familyUserDatas").isJsonArray()) {
            // A family user follows the members it picked at sign-up (FamilyUserData rows).
            JsonArray followed = new JsonArray();
            for (JsonElement member : body.getAsJsonArray("familyUserDatas"))
                followed.add(member.getAsJsonObject().get("user_id"));
            user.add("familyMembers", followed);
        }
        s.data.users.add(user);
        return user;
    }

    /** The user as the login answers it, for the other calls that answer with the user's settings. */
    JsonObject loginAnswer(JsonObject user) {
        return loginAnswer(state(), user);
    }

    /**
     * The user as the login screens read it: UserData fields, the pledge, the plan's settings with the user's own
     * settings and saved choices over them.
     */
    private JsonObject loginAnswer(State s, JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        answer.addProperty("success", true);
        answer.add("docterId", user.get("doctorId"));
        answer.addProperty("mediaKey", server.baseUrl() + AppServer.FILES_PATH);
        answer.addProperty("iconKey", server.baseUrl() + AppServer.FILES_PATH);
        JsonObject doctor = s.data.user(string(user, "doctorId"));
        if (doctor != null) {
            answer.add("userDotorUniqueNumber", doctor.get("userUniqueNumber"));
            answer.addProperty("doctorNameForSendBird", string(doctor, "firstName") + " " + string(doctor, "lastName"));
        }
        JsonObject plan = s.plans.get(key(string(user, "planCode")));
        JsonObject settings = plan == null ? new JsonObject() : plan.getAsJsonObject("settings").deepCopy();
        if (user.has("settings"))
            for (Map.Entry<String, JsonElement> own : user.getAsJsonObject("settings").entrySet())
                settings.add(own.getKey(), own.getValue());
        for (String choice : new String[]{"preferredLanguageCode", "isWhatsAppAllowed"})
            if (user.has(choice))
                settings.add(choice, user.get(choice));
        String role = string(user, "partyRoleId");
        settings.addProperty("memberId", "1".equals(role) ? string(user, "userId") : null);
        settings.addProperty("captainId", "2".equals(role) ? string(user, "userId") : string(user, "doctorId"));
        settings.addProperty("managerId", "7".equals(role) ? string(user, "userId")
                : plan != null && plan.has("managerId") ? plan.get("managerId").getAsString() : null);
        for (String flag : new String[]{"feedEnabled", "isPublicPostAllowed", "isMyPlanActive", "starredUser"})
            answer.addProperty(flag, settings.has(flag) && settings.get(flag).getAsBoolean());
        answer.add("settings", settings);
        return answer;
    }

    /** The plans and teams the server starts with, and the intro slides its plans show at a first login. */
    private void seed(State s) {
        s.data.files.put("intro-1.png", Base64.getDecoder().decode(SLIDE_PNG));
        s.data.files.put("intro-2.png", Base64.getDecoder().decode(SLIDE_PNG));
        addPlan(s, "GetHealthy", new String[][]{{"GH-WALK", "Morning Walkers"}, {"GH-YOGA", "Evening Yoga"}});
        addPlan(s, "FitAtWork", new String[][]{{"FW-DESK", "Desk Movers"}});
    }

    private void addPlan(State s, String planCode, String[][] teams) {
        JsonObject plan = new JsonObject();
        plan.addProperty("planCode", planCode);
        plan.addProperty("terms", "<html><body><h1>" + planCode + ": terms and conditions</h1>"
                + "<p>Report your daily tasks honestly; your captain sees your reports.</p></body></html>");
        plan.addProperty("privacy", "<html><body><h1>" + planCode + ": privacy policy</h1>"
                + "<p>Your reports are shared with your team's captain and the plan's manager only.</p></body></html>");
        JsonObject settings = new JsonObject();
        JsonArray languages = new JsonArray();
        String[][] names = {{"en", "English"}, {"hi", "Hindi"}};
        for (int i = 0; i < names.length; i++) {
            JsonObject language = new JsonObject();
            language.addProperty("id", i + 1);
            language.addProperty("supportedLanguageCode", names[i][0]);
            language.addProperty("supportedLanguage", names[i][1]);
            languages.add(language);
        }
        settings.add("allowedLanguages", languages);
        settings.addProperty("preferredLanguageCode", "en");
        settings.addProperty("feedEnabled", true);
        settings.addProperty("isNewsfeedAsHomeScreen", false);
        settings.addProperty("defaultPeriod", "week");
        settings.addProperty("isCommentsAllowed", true);
        settings.addProperty("isTextFeedsAllowed", true);
        settings.addProperty("isPrivatePostAllowed", true);
        settings.addProperty("isPublicPostAllowed", true);
        // Self-configuring, the doctor's feedback tab and feed stars (with make-private): GetHealthy's members have
        // them, FitAtWork's don't.
        settings.addProperty("isMyPlanActive", "GetHealthy".equals(planCode));
        settings.addProperty("isExternalFeedbackAllowed", "GetHealthy".equals(planCode));
        settings.addProperty("starredUser", "GetHealthy".equals(planCode));
        settings.addProperty("isStarNotificationAllowed", true);
        settings.addProperty("isCreatePostIconVisible", true);
        settings.addProperty("isDiscussionsAllowed", true);
        settings.addProperty("isMemberToCaptainChatAllowed", true);
        settings.addProperty("isMemberToMemberChatAllowed", "GetHealthy".equals(planCode));
        settings.addProperty("maxUploadsPerUser", 20);
        settings.addProperty("dailyTimeLimit", 0);
        JsonArray slides = new JsonArray();
        slides.add("intro-1.png");
        slides.add("intro-2.png");
        settings.add("appIntroImages", slides);
        plan.add("settings", settings);
        s.plans.put(key(planCode), plan);
        for (String[] team : teams) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", team[0]);
            entry.addProperty("name", team[1]);
            entry.addProperty("planCode", planCode);
            s.teams.put(key(team[0]), entry);
        }
    }
}
