// Stand-in for Segment's Properties (Segment's Android analytics is not served): the values sent with an event.
package com.segment.analytics;

import java.util.LinkedHashMap;

public class Properties extends LinkedHashMap<String, Object> {
}
