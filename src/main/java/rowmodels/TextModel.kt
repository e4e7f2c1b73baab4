package rowmodels

/**
 * The model of a row that shows a label and a value.
 */
class TextModel
