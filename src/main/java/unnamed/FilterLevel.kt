package unnamed

/** How strongly a filter's look is applied, kept in FilterProperty.level as its value. */
enum class FilterLevel(val value: Int) {
    LEVEL_1(0),
    LEVEL_2(1),
    LEVEL_3(2)
}
