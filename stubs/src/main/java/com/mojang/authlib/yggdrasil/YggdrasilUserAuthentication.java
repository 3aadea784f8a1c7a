package com.mojang.authlib.yggdrasil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.authlib.Agent;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationException;
import com.mojang.util.UUIDTypeAdapter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for authlib's YggdrasilUserAuthentication, not its code: logIn posts the username and
 * password to the auth host's /authenticate and keeps the token and profile it answers with.
 */
public class YggdrasilUserAuthentication {
    private final YggdrasilAuthenticationService service;
    private final Agent agent;
    private String username;
    private String password;
    private String accessToken;
    private GameProfile selectedProfile;

    YggdrasilUserAuthentication(YggdrasilAuthenticationService service, Agent agent) {
        this.service = service;
        this.agent = agent;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void logIn() throws AuthenticationException {
        JsonObject request = new JsonObject();
        request.add("agent", new Gson().toJsonTree(this.agent));
        request.addProperty("username", this.username);
        request.addProperty("password", this.password);
        request.addProperty("clientToken", this.service.clientToken);
        request.addProperty("requestUser", true);
        JsonObject answer;
        int status;
        try {
            URL url = new URL(this.service.environment.getAuthHost() + "/authenticate");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection(this.service.proxy);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            status = connection.getResponseCode();
            answer = JsonParser.parseReader(new InputStreamReader(
                    status < 400 ? connection.getInputStream() : connection.getErrorStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | JsonParseException | IllegalStateException e) {
            throw new AuthenticationException("Cannot contact authentication server: " + e.getMessage(), e);
        }
        if (status >= 400) {
            throw new AuthenticationException(answer.has("errorMessage") ? answer.get("errorMessage").getAsString() : "Error " + status);
        }
        JsonObject profile = answer.getAsJsonObject("selectedProfile");
        this.accessToken = answer.get("accessToken").getAsString();
        this.selectedProfile = new GameProfile(UUIDTypeAdapter.fromString(profile.get("id").getAsString()), profile.get("name").getAsString());
    }

    public GameProfile getSelectedProfile() {
        return this.selectedProfile;
    }

    public String getAuthenticatedToken() {
        return this.accessToken;
    }

    public void logOut() {
        this.accessToken = null;
        this.selectedProfile = null;
    }
}
