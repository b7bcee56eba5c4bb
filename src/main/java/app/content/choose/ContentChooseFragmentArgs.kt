/*
 * Carries the content chooser's two string arguments, printed by a hand-written toString.
 */
package app.content.choose

internal data class ContentChooseFragmentArgs(
    val contentName: String,
    val itemNameHeader: String,
) {

    override fun toString(): String =
        "ContentChooseFragmentArgs(contentName=" + contentName + ", itemNameHeader=" + itemNameHeader + ")"
}
