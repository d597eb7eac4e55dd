/*
 * A stateless singleton, so one instance can be shared by every pager.
 */
package app.crop

/**
 * The pager's tap handler: a tap on a page does nothing.
 */
object PageTitleProvider : (Int) -> Unit {
    override fun invoke(position: Int) = Unit
}
