package unnamed

/** Posted on the EventBus by a page of the text panel: the text panel is to close. */
class ShowFontEvent
