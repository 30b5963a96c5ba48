/*
 * Checks small support helpers by plugging in anonymous classes, lambdas and reflection proxies,
 * then asserting on what the helpers return, record or throw. The fields arr and el are there only
 * so genericArrayType can read their declared generic types. The task tests use an executor that
 * runs work on the calling thread, so every callback and exception happens before run returns.
 */
package support.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.os.IBinder;
import java.util.*;
import org.junit.Test;

public class HelpersTest {
    /**
     * Read only by reflection: arr's generic type is an array of el's type.
     */
    List<String>[] arr;
    List<String> el;

    @Test
    public void readOnlyList() {
        Object[] items = { "a", "b", "a" };
        var l = new ReadOnlyList() {
            public Object get(int i) { return items[i]; }
            public int size() { return 3; }
        };
        // "a" sits at indexes 0 and 2, so the search must come from the end to give 2.
        assertEquals(2, l.lastIndexOf("a"));
        assertEquals(asList("b", "a"), l.subList(1, 3));
        // A two-item list must not equal the three-item one, even though it matches its first two
        // items.
        assertNotEquals(l, asList("a", "b"));
        assertEquals(l, asList(items));
        assertEquals(asList(items).hashCode(), l.hashCode());
        var it = l.listIterator();
        // subList(2, 4) goes past size 3 and must throw IndexOutOfBoundsException. Each other
        // action would change the list and must throw UnsupportedOperationException, including
        // retainAll(l), which would keep every item.
        Runnable[] bad = { () -> l.subList(2, 4), () -> l.add("c"), () -> l.remove("a"), l::clear,
                () -> l.set(0, "c"), () -> l.retainAll(l), it::remove, () -> it.add("c") };
        for (Runnable r : bad) {
            // fail() throws AssertionError, which this catch does not take, so any action that
            // returns normally fails the test.
            try { r.run(); fail(); } catch (IndexOutOfBoundsException | UnsupportedOperationException e) { }
        }
    }

    @Test
    public void genericArrayType() throws Exception {
        // The wrapper around List<String> must equal the GenericArrayType that reflection gives
        // for arr, so its equals cannot depend on the implementing class.
        var t = new GenericArrayTypeImpl(getClass().getDeclaredField("el").getGenericType());
        assertEquals(t, getClass().getDeclaredField("arr").getGenericType());
        t = new GenericArrayTypeImpl(String[].class);
        // A String[] component and a doubly wrapped String must be equal, and both print with two
        // bracket pairs.
        assertEquals(new GenericArrayTypeImpl(new GenericArrayTypeImpl(String.class)), t);
        assertEquals("java.lang.String[][]", t.toString());
    }

    @Test
    public void taskDispatch() {
        var told = new ArrayList<String>();
        var callback = new TaskCallback() {
            public void onSuccess() { told.add("ok"); }
            public void onFailure(RuntimeException e) { told.add("x"); }
        };
        for (int mode : new int[] { 0, 1, 5 }) {
            for (Runnable task : new Runnable[] { () -> { }, () -> { throw new IllegalStateException(); } }) {
                try {
                    // Runnable::run executes the task on this thread, so a rethrown exception
                    // reaches the catch below.
                    new TaskDispatch(new TaskExecutor(Runnable::run), task, callback, mode).run();
                } catch (IllegalStateException e) { told.add("thrown"); }
            }
        }
        // Modes 0, 1, other: both, success only (failure thrown), failure only.
        assertEquals(asList("ok", "x", "ok", "thrown", "x"), told);
    }

    @Test
    public void taskCodec() {
        var a = new TaskCodec() {
            public Object decode(ReadContext c) { return 1; }
            public void encode(WriteContext c, Object v) { c.value = v; }
        }.toTask();
        var out = new WriteContext();
        a.encode(out, 7);
        assertEquals(7, out.value);
        // out.value drops from 7 to null, so a null value still reaches encode instead of being
        // skipped.
        a.encode(out, null);
        assertNull(out.value);
        assertEquals(1, a.decode(new ReadContext(5)));
        // The context made from null yields null rather than the codec's 1.
        assertNull(a.decode(new ReadContext(null)));
    }

    @Test
    public void serviceConnectionAdapter() {
        ServiceInterface local = () -> null;
        var name = new android.content.ComponentName("p", "c");
        var seen = new ArrayList<>();
        // The one-slot array lets the lambda read the binder that is assigned after the lambda is
        // built. Each callback records that binder's service at the moment it runs.
        var b = new ServiceBinder[1];
        b[0] = new ServiceBinder(r -> seen.add(b[0].service), null, null);
        var c = new ServiceConnectionAdapter(b[0]);
        // Its proxy answers null for the descriptor, so there is no local interface and the
        // adapter must wrap it.
        var remote = binder(null);
        c.onServiceConnected(name, binder(local));
        c.onServiceConnected(name, remote);
        c.onServiceDisconnected(name);
        // A local interface passes through unwrapped, and a remote binder arrives as a
        // BinderProxy. The disconnect callback still sees that proxy, and only afterwards is
        // service null.
        assertSame(local, seen.get(0));
        assertSame(remote, ((BinderProxy) seen.get(1)).asBinder());
        assertSame(seen.get(1), seen.get(2));
        assertNull(b[0].service);
    }

    IBinder binder(ServiceInterface local) {
        // Any call whose first argument is the descriptor returns local; every other call returns
        // null.
        return (IBinder) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IBinder.class },
                (p, m, a) -> ServiceInterface.DESCRIPTOR.equals(a[0]) ? local : null);
    }

    @Test
    public void dialogFragmentDelegate() {
        // asked[0] records the last id passed to the fragment; asked[1] == 1 makes the fragment
        // report a view.
        int[] asked = { 0, 0 };
        var host = new DialogHost();
        var d = new DialogFragmentDelegate(host, new FragmentBase() {
            public android.view.View findViewById(int id) { asked[0] = id; return null; }
            public boolean hasView() { return asked[1] == 1; }
        });
        // Before the dialog is created, the delegate answers null and false, and the lookup never
        // reaches the fragment, so asked[0] stays 0.
        assertNull(d.findViewById(1));
        assertFalse(d.hasView());
        assertEquals(0, asked[0]);
        host.dialogCreated = true;
        // Once dialogCreated is set, the delegate reports a view even though the fragment's own
        // hasView would still say false.
        assertTrue(d.hasView());
        asked[1] = 1;
        d.findViewById(2);
        assertEquals(2, asked[0]);
    }
}
