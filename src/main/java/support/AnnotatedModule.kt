/*
 * Keeps the given module in a public field and passes the annotations to the zl.b_2 base class.
 */
package support

class AnnotatedModule(module: h0_2, annotations: zl.h_2) :
    zl.b_2(annotations), yl.p_2 {
    @JvmField
    val module: yl.d0_2 = module
}
