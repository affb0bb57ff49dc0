// Stand-in for Segment's per-call options (Segment's Android analytics is not served).
package com.segment.analytics;

public class Options {
}
