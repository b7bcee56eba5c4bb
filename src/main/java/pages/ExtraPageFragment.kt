package pages

import flashlight.by.whistle.R

/** The second tutorial page: the flash modes. */
class ExtraPageFragment : PlainPageFragment(R.string.tutor_page_extra)
