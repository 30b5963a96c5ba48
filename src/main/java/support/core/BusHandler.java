package support.core;

import java.lang.annotation.*;

/** Marks a one-argument method that Bus calls with each posted event of its parameter's type. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BusHandler {
}
