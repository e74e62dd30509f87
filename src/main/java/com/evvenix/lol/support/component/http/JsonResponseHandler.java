package com.evvenix.lol.support.component.http;

/**
 * Answer handler of requests whose body is JSON text.
 */
public class JsonResponseHandler extends HttpResponseHandler {
}
