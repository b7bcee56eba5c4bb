/*
 * Wraps the Context it was built with as a public read-only property.
 */
package app.resources

import android.content.Context

class ContentResources(val context: Context)
