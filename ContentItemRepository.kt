package app.flashlight.data

interface ContentItemRepository {
    suspend fun loadContentIndex(contentName: String): Int
    suspend fun updateContent(contentName: String, count: Int)
}
