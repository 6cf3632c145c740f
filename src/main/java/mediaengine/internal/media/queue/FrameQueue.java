package mediaengine.internal.media.queue;

/**
 * A queue of media samples waiting to be rendered.
 */
public interface FrameQueue {
}
