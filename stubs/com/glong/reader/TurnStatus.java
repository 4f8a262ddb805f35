// Stand-in for the page reader library, which no registry serves: the result of a page or chapter turn.
package com.glong.reader;

public enum TurnStatus {
    /** The target's content was at hand and is now on screen. */
    LOAD_SUCCESS,
    /** The target chapter is current and its content is being downloaded. */
    DOWNLOADING,
    NO_PREV_CHAPTER,
    NO_NEXT_CHAPTER
}
