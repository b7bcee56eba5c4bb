package app.content.choose

internal data class ChooseFragmentArgs(
    val contentName: String,
    val itemNameHeader: String,
) {

    /**
     * Reports the name ContentChooseFragmentArgs, not this class's own name.
     */
    override fun toString(): String =
        "ContentChooseFragmentArgs(contentName=" + contentName + ", itemNameHeader=" + itemNameHeader + ")"
}
