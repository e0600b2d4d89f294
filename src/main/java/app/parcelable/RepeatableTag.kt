/*
 * Declares a parameterless, repeatable marker annotation for classes and properties, kept in
 * source only.
 */
package app.parcelable

@Repeatable
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class RepeatableTag(
)
