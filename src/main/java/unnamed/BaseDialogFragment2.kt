package unnamed

/** The dialogs written against the second name of the dialog base. */
typealias BaseDialogFragment2 = BaseDialogFragment
