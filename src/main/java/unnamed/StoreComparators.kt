package unnamed

/** "For You" templates in their recommend order. */
object TemplateComparators {
    val FOR_YOU: Comparator<Template> = compareBy { it.recommendOrder }
}
