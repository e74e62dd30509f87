/*
 * Reroutes each request to one of several service hosts, chosen by an internal urlname header that
 * is stripped before sending. Only the scheme, host and port come from the chosen base, so the
 * path and query of the original URL are kept.
 */
package com.evvenix.net.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseUrlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request oldRequest = chain.request();

        HttpUrl oldUrl = oldRequest.url();

        Request.Builder newRequestBuilder = oldRequest.newBuilder();

        // Only the first urlname value counts; removeHeader drops all of them.
        List<String> urlName = oldRequest.headers("urlname");

        String newUrl = "https://api.example/service/rest/";

        if (urlName != null && !urlName.isEmpty()) {
            newRequestBuilder.removeHeader("urlname");
            String urlNameStr = urlName.get(0);

            // An empty header value leaves the URL as it was, though the header is still removed.
            if (TextUtils.isEmpty(urlNameStr)) {
                newUrl = null;
            } else {
                switch (urlNameStr) {
                    case "user":
                        newUrl = "https://login.example/service/rest/";
                        break;
                    case "upload":
                        newUrl = "https://files.example/service/rest/";
                        break;
                    case "advert":
                        // The missing trailing slash does not matter here, because only scheme,
                        // host and port are used.
                        newUrl = "https://ads.example/service/rest";
                        break;
                    case "gamedata":
                        newUrl = "https://stats.example/service/rest";
                        break;
                    case "base":
                    // Unknown names fall back to the default API host, the same one used when no
                    // header is sent.
                    default:
                        newUrl = "https://api.example/service/rest/";
                        break;
                }
            }

        }
        if (newUrl == null) {
            return chain.proceed(newRequestBuilder.build());
        }
        HttpUrl newFullUrl = HttpUrl.parse(newUrl);

        HttpUrl newHttpUrl = oldUrl.newBuilder()
                .scheme(newFullUrl.scheme())
                .host(newFullUrl.host())
                .port(newFullUrl.port())
                .build();
        return chain.proceed(newRequestBuilder.url(newHttpUrl).build());
    }
}
