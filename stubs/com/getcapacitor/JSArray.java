// Stand-in for Capacitor's JSArray (Capacitor's Android runtime can't be built here): a JSONArray for answers to the web layer.
package com.getcapacitor;

import org.json.JSONArray;

public class JSArray extends JSONArray {
}
