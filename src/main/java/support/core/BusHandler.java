package support.core;

import java.lang.annotation.*;

/** A method Bus calls with events of its parameter's type. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BusHandler {
}
