package video;

/**
 * The video options a native ad request carries; no member of them is read.
 */
public final class VideoConfig {
}
