// Stand-in for Segment's Traits (Segment's Android analytics is not served): the values sent with an event.
package com.segment.analytics;

import java.util.LinkedHashMap;

public class Traits extends LinkedHashMap<String, Object> {
}
