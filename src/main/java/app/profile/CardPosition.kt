/*
 * Row positions within a card, selecting the background and divider.
 */
package app.profile

enum class CardPosition { TOP, MIDDLE, BOTTOM, SINGLE }
