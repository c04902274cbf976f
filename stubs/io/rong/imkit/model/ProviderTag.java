// Stand-in for the RongCloud IMKit provider tag: no IM SDK can be had here; names the content class a message provider draws.
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showProgress() default true;

    boolean centerInHorizontal() default false;

    boolean showWarning() default true;

    boolean showSummaryWithName() default true;

    boolean showPortrait() default true;

    boolean showReadState() default false;
}
