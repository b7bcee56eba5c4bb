/*
 * The last tutorial page's text goes to PlainPageFragment; the ServiceUseCase field is lateinit
 * and throws if read before injection.
 */
package pages

import app.session.ServiceUseCase
import flashlight.by.whistle.R
import javax.inject.Inject

/** The last tutorial page: listening goes on in the background while the notification shows. */
class ServicePageFragment : PlainPageFragment(R.string.tutor_page_service) {

    @Inject
    lateinit var serviceUseCase: ServiceUseCase
}
