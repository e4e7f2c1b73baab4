/*
 * Element subclass that adds only an immutable name.
 */
package app.model

import app.element.Element

internal class NamedElement(val name: String) : Element()
