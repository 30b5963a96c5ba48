/*
 * Wraps another TaskCodec so that null never reaches it. Decoding a null context value gives null,
 * and encoding a null instance writes null into the context. Everything else is passed on
 * unchanged.
 */
package support.core;

/** Null-safe wrapper: nulls pass through without reaching codec. */
public final class TaskAdapter extends TaskCodec {
    public final TaskCodec codec;

    public TaskAdapter(TaskCodec codec, int mode) {
        this.codec = codec;
    }

    @Override
    public Object decode(ReadContext context) {
        return context.value == null ? null : this.codec.decode(context);
    }

    @Override
    public void encode(WriteContext context, Object instance) {
        if (instance == null) {
            context.value = null;
        } else {
            this.codec.encode(context, instance);
        }
    }
}
