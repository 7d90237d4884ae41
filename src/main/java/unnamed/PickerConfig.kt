package unnamed

/** The remote flags of the interstitials around picking: on opening the picker, on the result page. */
data class PickerConfig(val enabled: Boolean, val resultEnabled: Boolean)
