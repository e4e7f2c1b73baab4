/*
 * Stateless singleton Element that adds no members.
 */
package app.model

import app.element.Element

internal object DefaultProvider : Element()
