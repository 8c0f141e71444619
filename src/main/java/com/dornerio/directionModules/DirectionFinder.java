package com.dornerio.directionModules;

import android.os.Handler;
import android.os.Looper;

import com.dornerio.api_controller.ApiMethodClasses;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/*
 * Asks the backend for a route between two points ("lat, lng" each):
 *   GET BASE_URL + "directions?origin=<lat, lng>&destination=<lat, lng>" (URL-encoded, no token)
 * and expects
 *   {"routes":[{"points":[[lat,lng],...],"duration":{"text":"12 mins","value":720}}]}
 * (duration value in seconds, text starting with the whole minutes; a route ends at its last
 * point). The listener hears onDirectionFinderStart() at once and onDirectionFinderSuccess on the
 * main thread after execute() has returned, with an empty list when the route could not be got.
 */
public class DirectionFinder {

    private static final OkHttpClient client = new OkHttpClient();

    private final DirectionFinderListener listener;
    private final String origin;
    private final String destination;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DirectionFinder(DirectionFinderListener listener, String origin, String destination) {
        this.listener = listener;
        this.origin = origin;
        this.destination = destination;
    }

    public void execute() throws UnsupportedEncodingException {
        listener.onDirectionFinderStart();
        String url = ApiMethodClasses.BASE_URL() + "directions?origin=" + URLEncoder.encode(origin, "utf-8")
                + "&destination=" + URLEncoder.encode(destination, "utf-8");
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(new ArrayList<>());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<Route> routes = new ArrayList<>();
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        routes = parseRoutes(response.body().string());
                    }
                } catch (JSONException | IOException e) {
                    routes = new ArrayList<>();
                } finally {
                    response.close();
                }
                deliver(routes);
            }
        });
    }

    private void deliver(List<Route> routes) {
        handler.post(() -> listener.onDirectionFinderSuccess(routes));
    }

    private List<Route> parseRoutes(String json) throws JSONException {
        List<Route> routes = new ArrayList<>();
        JSONArray jsonRoutes = new JSONObject(json).getJSONArray("routes");
        for (int i = 0; i < jsonRoutes.length(); i++) {
            JSONObject jsonRoute = jsonRoutes.getJSONObject(i);
            JSONArray jsonPoints = jsonRoute.getJSONArray("points");
            List<LatLng> points = new ArrayList<>();
            for (int j = 0; j < jsonPoints.length(); j++) {
                JSONArray point = jsonPoints.getJSONArray(j);
                points.add(new LatLng(point.getDouble(0), point.getDouble(1)));
            }
            if (points.isEmpty()) {
                continue;
            }
            JSONObject jsonDuration = jsonRoute.getJSONObject("duration");
            Route route = new Route();
            route.points = points;
            route.setEndLocation(points.get(points.size() - 1));
            route.setDuration(new Duration(jsonDuration.getString("text"), jsonDuration.getInt("value")));
            routes.add(route);
        }
        return routes;
    }
}
