/*
 * CreationExtras subclass that starts with a copy of another instance's entries, empty by default.
 */
package app.viewmodel

class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {
    init {
        map.putAll(initialExtras.map)
    }
}
