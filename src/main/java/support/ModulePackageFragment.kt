/*
 * Subclass of f0_2 whose override o() always returns the fixed value cn.i_2.b_2.b.
 */
package support

class ModulePackageFragment(module: yl.v_2, fqName: tm.b_2) :
    f0_2(module, fqName) {
    override fun o(): cn.i_2 {
        return cn.i_2.b_2.b
    }
}
