package support.core;

/**
 * Declares a pair of decode and encode operations; toTask wraps this codec in a TaskAdapter with
 * mode 2.
 */
public abstract class TaskCodec {

    public abstract Object decode(ReadContext context);

    public abstract void encode(WriteContext context, Object instance);

    public final TaskAdapter toTask() {
        return new TaskAdapter(this, 2);
    }
}
