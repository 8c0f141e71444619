// Stand-in for the repsly timeline view library (not served by any registry here): where a row
// sits in the timeline, which decides the line segments its TimelineView draws.
package com.repsly.library.timelineview;

public enum LineType {
    BEGIN,
    NORMAL,
    END,
    ONLYONE
}
