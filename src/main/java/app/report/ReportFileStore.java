/*
 * Bundles several callbacks behind one object that holds a kind number and a single target, and
 * each method casts that target to the type it needs. listApprovedReports lists a private app
 * directory and returns the files sorted. get returns the package name of a Context obtained from
 * a ContextProvider. c and d store or clear a value on the target under the target's lock,
 * choosing their branch by kind. i ignores kind and runs a long fixed chain of AND, OR, XOR and
 * AND-NOT steps over the fields of a ua0 target, writing the results back into those same fields.
 * The target's type is checked only by these casts, so calling a method on an instance built with
 * another kind of target throws ClassCastException.
 */
package app.report;

import android.content.Context;

import com.google.android.gms.internal.ads.dd0;
import com.google.android.gms.internal.ads.gc0;
import com.google.android.gms.internal.ads.is;
import com.google.android.gms.internal.ads.t20;
import com.google.android.gms.internal.ads.ti0;
import com.google.android.gms.internal.ads.ua0;
import com.google.android.gms.internal.ads.yc0;
import inject.ValueProvider;
import org.acra.file.a_2;
import provider.ContextProvider;

import java.io.File;
import java.util.Arrays;

/**
 * Implements three interfaces, and each override below casts target independently, so no single
 * target type suits every method.
 */
public final class ReportFileStore implements ValueProvider, dd0, gc0 {
    // Selects which behaviour the callbacks below apply to the target.
    public int kind;

    /**
     * Shared object read by every method. Its required type depends on the method called: Context
     * for listApprovedReports, ContextProvider for get, yc0 or ti0 for c and d depending on kind,
     * and ua0 for i.
     */
    public final Object target;

    /**
     * Stores kind and target as given without checks. A mismatch between them only surfaces later,
     * as a ClassCastException in whichever method casts target.
     */
    public ReportFileStore(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns the files in the app's private ACRA-approved directory, sorted. When nothing can be
     * listed it returns an empty array rather than null, so callers can loop over the result
     * directly.
     */
    public final File[] listApprovedReports() {
        Object target = this.target;
        // getDir with mode 0 (Context.MODE_PRIVATE) creates the directory if it does not exist
        // yet. listFiles yields null when the path is not a directory or an I/O error occurs.
        File[] files = ((Context) target).getDir("ACRA-approved", 0).listFiles();
        if (files == null) {
            return new File[0];
        }
        // Sorts the array in place with the comparator a_2, so the returned order is the one a_2
        // defines, not the file system's listing order.
        Arrays.sort(files, new a_2());
        return files;
    }

    @Override
    public final void c(Object obj) {
        int kind = this.kind;
        Object obj2 = this.target;
        // Only kind 1 takes the first branch. Any other value, including the 2 set by the ua0
        // constructor, falls to default.
        switch (kind) {
            case 1:
                is value = (is) obj;
                // Holding the target's monitor makes the two field writes and the b() call one
                // step relative to d(), which locks the same target.
                synchronized (obj2) {
                    yc0 holder = (yc0) obj2;
                    int staticValue = yc0.e;
                    // Both values are copied before value.b() runs, so holder.d holds what
                    // value.c() returned ahead of that call.
                    holder.c = value.e;
                    holder.d = value.c();
                    value.b();
                }
                return;
            default:
                t20 result = (t20) obj;
                // This is the same lock that the default branch of d() takes. A store here and a
                // clear there on one target never interleave: d() sees e either null or set with
                // b() already run.
                synchronized (obj2) {
                    ti0 owner = (ti0) obj2;
                    owner.e = result;
                    // b() is invoked through the field just assigned, which still refers to result
                    // because d() cannot clear it while this lock is held.
                    owner.e.b();
                }
                return;
        }
    }

    @Override
    public final void d() {
        int kind = this.kind;
        Object obj = this.target;
        // Same kind dispatch as c(): only kind 1 takes the first branch, and every other kind
        // reaches the clearing branch.
        switch (kind) {
            case 1:
                synchronized (obj) {
                    yc0 holder = (yc0) obj;
                    int staticValue = yc0.e;
                }
                return;
            default:
                // Drops the reference stored by c() under the same lock, so a later c() call on
                // this target must set it again.
                synchronized (obj) {
                    ((ti0) obj).e = null;
                }
                return;
        }
    }

    @Override
    public final Object get() {
        // Gets a Context from the ContextProvider target and reads its package name. The double
        // cast throws ClassCastException when target holds anything else, such as the Context that
        // listApprovedReports expects.
        String packageName = ((Context) ((ContextProvider) this.target).get()).getPackageName();
        // A non-null name is returned as is, and null becomes a NullPointerException, so get()
        // never hands back null.
        if (packageName != null) {
            return packageName;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    // Runs one fixed sequence of bitwise mixing steps over the fields of the target state.
    @Override
    public final void i(byte[] first, byte[] second) {
        // Each step uses only AND, OR, XOR and NOT on fields of the target, with no shifts or
        // arithmetic, so bit k of every result depends only on bit k of the inputs. The same
        // fields are reused and overwritten many times, so the statements must run in exactly this
        // order.
        Object obj = this.target;
        // The cast throws ClassCastException unless target is a ua0, as it is when the
        // single-argument constructor built this object.
        ua0 state = (ua0) obj;
        // Together with the next step this gives e2 = q1 ^ e2 ^ z. For example, q1 = 1100, e2 =
        // 1010 and z = 0110 give 0110 ^ 0110 = 0000.
        state.e2 = state.q1 ^ state.e2;
        state.e2 ^= state.z;
        // S1 takes in the just-updated e2. Moving this step above the two before it would mix in
        // the old e2 instead.
        state.S1 ^= state.e2;
        // r1 reads U1 on the next step, before U1 is overwritten from b and d0, so r1 gets the old
        // U1.
        state.r1 = state.z & state.r1;
        state.r1 ^= state.U1;
        state.U1 = state.b ^ state.d0;
        state.e2 = state.U1 ^ state.N;
        // (N | U1) ^ U1 equals N & ~U1. For N = 1100 and U1 = 1010, the OR is 1110 and the XOR
        // leaves 0100, which is also 1100 & 0101.
        state.q1 = state.N | state.U1;
        state.q1 ^= state.U1;
        state.v0 ^= state.q1;
        // q1 is rebuilt from N | U1 because its previous value has already been folded into v0.
        state.q1 = state.N | state.U1;
        state.q1 &= ~state.l0;
        state.q1 ^= state.Z1;
        state.P1 ^= state.q1;
        // Chain that starts from b & ~N and folds in d0, l0, I1 and V before XORing with v0. v0 is
        // read here before being reassigned just after.
        state.q1 = state.b & ~state.N;
        state.q1 ^= state.d0;
        state.q1 |= state.l0;
        state.q1 ^= state.I1;
        state.q1 |= state.V;
        state.q1 ^= state.v0;
        state.v0 = state.b ^ state.r;
        state.v0 &= state.z;
        state.v0 ^= state.R1;
        state.v0 = state.l0 & ~state.v0;
        state.v0 ^= state.r1;
        state.V0 ^= state.v0;
        // A takes in V0 and is read straight away to derive V0 = A & ~Q and v0 = Q | A, so both
        // depend on this update.
        state.A ^= state.V0;
        state.V0 = state.A & ~state.Q;
        state.v0 = state.Q | state.A;
        state.R1 = state.d0 & state.b;
        state.I1 = state.R1 & state.l0;
        state.I1 ^= state.L1;
        state.I1 &= ~state.V;
        state.F1 ^= state.R1;
        state.s0 ^= state.F1;
        state.s0 |= state.V;
        state.F1 = state.R1 & ~state.N;
        state.F1 ^= state.U1;
        state.F1 |= state.l0;
        state.F1 ^= state.e2;
        state.H0 ^= state.F1;
        state.H0 |= state.F;
        state.H0 ^= state.u0;
        state.g0 ^= state.H0;
        state.H0 = state.Q & ~state.g0;
        state.u0 = state.A & ~state.g0;
        // F1 takes in the old N0 on the next step. After that, N0 becomes (R1 & ~N) ^ R1, which
        // equals R1 & N: with R1 = 1110 and N = 1010, R1 & ~N is 0100, and XOR with R1 gives 1010.
        state.F1 = state.N | state.R1;
        state.F1 ^= state.N0;
        state.N0 = state.R1 & ~state.N;
        state.N0 ^= state.R1;
        state.U1 = state.N0 & ~state.l0;
        state.U1 ^= state.L0;
        state.I1 ^= state.U1;
        state.I1 |= state.F;
        state.I1 ^= state.q1;
        // i0 is updated here, and the steps that follow derive many terms from g, o, M and this
        // new i0.
        state.i0 ^= state.I1;
        // I1 = g & i0, and q1 = (g & ~i0 & o) ^ i0; both begin from the fresh i0.
        state.I1 = state.g & state.i0;
        state.q1 = state.g & ~state.i0;
        state.q1 &= state.o;
        state.q1 ^= state.i0;
        state.h1 ^= state.i0;
        // U1 = i0 & ~M, then L0 and U1 both become g & U1. They start equal but are changed
        // differently afterward, so the duplicate is needed.
        state.U1 = state.i0 & ~state.M;
        state.L0 = state.g & state.U1;
        state.U1 = state.g & state.U1;
        state.U1 ^= state.i0;
        state.f2 ^= state.U1;
        state.U1 &= ~state.o;
        state.U1 ^= state.i0;
        state.L1 = state.M & ~state.i0;
        state.Z1 = state.g & state.L1;
        state.Z1 ^= state.L1;
        state.Z1 &= ~state.o;
        state.L1 = state.g & state.L1;
        state.L1 = state.o & ~state.L1;
        state.L1 ^= state.h1;
        state.h1 = state.M | state.i0;
        state.c1 = state.g & ~state.h1;
        state.I1 ^= state.h1;
        state.I1 = state.o & ~state.I1;
        state.C1 = state.h1 & ~state.i0;
        state.C1 = state.g & ~state.C1;
        state.C1 ^= state.h1;
        state.h1 = state.M & state.i0;
        state.T0 = state.h1 ^ state.g;
        state.T0 |= state.o;
        state.e1 = state.i0 & ~state.h1;
        state.g1 = state.g & ~state.e1;
        state.o0 = state.g1 & state.o;
        state.g1 |= state.o;
        state.g1 ^= state.d2;
        state.e1 = state.g & ~state.e1;
        state.e1 ^= state.h1;
        state.T0 ^= state.e1;
        state.O0 ^= state.h1;
        state.O0 &= state.o;
        state.O0 ^= state.d2;
        state.d2 = state.M ^ state.i0;
        state.G1 = state.g & ~state.d2;
        state.G1 ^= state.h1;
        state.I1 ^= state.G1;
        state.d2 ^= state.g;
        state.o0 ^= state.d2;
        state.b2 ^= state.N0;
        state.b2 |= state.V;
        state.b2 ^= state.f1;
        state.b2 &= ~state.F;
        state.b2 ^= state.P1;
        // k takes in the finished b2 chain, whose last step XORs in P1.
        state.k ^= state.b2;
        state.R1 = state.d0 & ~state.R1;
        state.R1 = state.N | state.R1;
        state.R1 ^= state.Y1;
        state.Y1 = state.l0 & ~state.R1;
        state.Y1 ^= state.e2;
        state.m0 ^= state.Y1;
        state.R1 &= ~state.l0;
        state.R1 ^= state.F1;
        state.s0 ^= state.R1;
        state.s0 &= ~state.F;
        state.s0 ^= state.m0;
        state.i ^= state.s0;
        // s0, m0, Y1, b2 and P1 are set to i & ~G or i & G in separate statements. Each copy is
        // later altered in its own way, so they cannot be merged.
        state.s0 = state.i & ~state.G;
        state.m0 = state.i & state.G;
        state.R1 = state.m0 & ~state.y;
        state.F1 = state.m0 & ~state.y;
        state.Y1 = state.i & state.G;
        // (i & ~G) ^ G equals i | G: where G has a 1 the result is 1, and elsewhere it is i. For i
        // = 1010 and G = 0110 this gives 1000 ^ 0110 = 1110.
        state.e2 = state.i & ~state.G;
        state.e2 ^= state.G;
        state.b2 = state.i & state.G;
        state.P1 = state.i & ~state.G;
        state.f1 = state.j & ~state.b;
        state.w1 ^= state.f1;
        state.w1 &= ~state.l0;
        state.w1 ^= state.r1;
        state.V1 ^= state.w1;
        // E takes in V1, then feeds a long run of steps that combine E with a and c0 into many
        // fields.
        state.E ^= state.V1;
        state.L0 |= state.E;
        state.L0 ^= state.q1;
        state.C1 |= state.E;
        state.C1 ^= state.e1;
        state.Z1 |= state.E;
        state.Z1 ^= state.T0;
        state.N1 ^= state.E;
        // T0 = a | E, so e1 = T0 & ~E reduces to a & ~E; for a = 1100 and E = 1010 that is 0100.
        state.T0 = state.a | state.E;
        state.e1 = state.T0 & ~state.E;
        state.q1 = state.c0 & ~state.e1;
        state.q1 ^= state.a;
        state.V1 = state.c0 & ~state.T0;
        state.V1 ^= state.T0;
        state.w1 = state.c0 & ~state.T0;
        state.r1 = state.a & state.E;
        state.N0 = state.c0 & state.r1;
        state.N0 ^= state.a;
        state.d2 = state.c0 & state.r1;
        state.G1 = state.c0 & state.r1;
        state.G1 ^= state.E;
        // D0 = a & ~E is read by several following steps and is narrowed to c0 & D0 only after the
        // last of them.
        state.D0 = state.a & ~state.E;
        state.w1 ^= state.D0;
        state.p1 = state.c0 & state.D0;
        state.z0 = state.D0 ^ state.c0;
        state.J0 = state.c0 & state.D0;
        state.J0 ^= state.E;
        state.S0 = state.c0 & state.D0;
        state.h2 = state.c0 & state.D0;
        state.h2 ^= state.r1;
        state.D0 = state.c0 & state.D0;
        state.h1 &= ~state.E;
        state.h1 ^= state.c1;
        state.c1 = state.c0 & state.E;
        state.c1 ^= state.r1;
        state.i2 = state.E & ~state.a;
        state.p1 ^= state.i2;
        state.i2 = state.c0 & state.i2;
        state.I1 |= state.E;
        state.I1 ^= state.L1;
        state.L1 = state.c0 & state.E;
        state.L1 ^= state.a;
        state.f2 &= ~state.E;
        state.f2 ^= state.O0;
        state.g1 &= ~state.E;
        state.g1 ^= state.o0;
        // o0 is reused for a ^ E. O0, i2 and S0 read it before it is narrowed to c0 & ~o0 and
        // XORed with a.
        state.o0 = state.a ^ state.E;
        state.O0 = state.c0 & ~state.o0;
        state.i2 ^= state.o0;
        state.S0 ^= state.o0;
        state.o0 = state.c0 & ~state.o0;
        state.o0 ^= state.a;
        state.U1 &= ~state.E;
        state.U1 ^= state.F0;
        state.p0 ^= state.f1;
        state.s1 ^= state.p0;
        state.R0 ^= state.s1;
        state.R0 = state.H & ~state.R0;
        state.R0 ^= state.n;
        // O takes in R0, then R0, n, s1 and p0 are rebuilt from y and the new O. R0 and n start
        // equal, as do s1 and p0.
        state.O ^= state.R0;
        state.R0 = state.y & ~state.O;
        state.n = state.y & ~state.O;
        state.s1 = state.O | state.y;
        state.p0 = state.O | state.y;
        // (r | b) ^ b equals r & ~b, so f1 keeps the bits of r not set in b before it is masked by
        // z.
        state.f1 = state.r | state.b;
        state.f1 ^= state.b;
        state.f1 &= state.z;
        state.f1 ^= state.a2;
        state.M0 ^= state.f1;
        state.M0 = state.H & ~state.M0;
        state.M0 ^= state.S1;
        state.m ^= state.M0;
        state.a1 &= ~state.c;
        state.a1 ^= state.J1;
        state.C0 ^= state.a1;
        state.C0 |= state.e0;
        state.C0 ^= state.u1;
        // L takes in C0. The steps that follow each AND a field with L or ~L and XOR in a second
        // field, so they all see this new L.
        state.L ^= state.C0;
        state.q0 = state.L & state.q0;
        state.q0 ^= state.s;
        state.q0 |= state.j0;
        state.s = state.L & state.x0;
        state.s ^= state.n0;
        state.s |= state.A1;
        state.K1 = state.L & state.K1;
        state.K1 ^= state.Q0;
        state.A0 = state.L & ~state.A0;
        state.A0 ^= state.y1;
        state.w0 = state.L & state.w0;
        state.w0 ^= state.y0;
        state.w0 |= state.j0;
        state.y0 = state.L & ~state.o1;
        state.y0 ^= state.B0;
        state.s ^= state.y0;
        state.x0 = state.L & state.x0;
        state.x0 ^= state.O1;
        state.x0 |= state.A1;
        state.v1 = state.L & state.v1;
        state.v1 ^= state.t0;
        state.v1 &= ~state.j0;
        state.G0 = state.L & ~state.G0;
        state.G0 ^= state.r0;
        state.q0 ^= state.G0;
        // q takes in q0, and q0 is then reused for G & q.
        state.q ^= state.q0;
        state.q0 = state.G & state.q;
        state.b2 ^= state.q0;
        state.b2 |= state.y;
        state.G0 = state.G & ~state.q0;
        state.G0 = state.i & ~state.G0;
        state.G0 ^= state.q0;
        state.r0 = state.i & state.q0;
        state.t0 = state.i & state.q;
        state.O1 = state.t0 & ~state.y;
        state.O1 ^= state.e2;
        state.t0 |= state.y;
        state.y0 = state.G & ~state.q;
        state.y0 ^= state.i;
        state.F1 ^= state.y0;
        state.F1 &= ~state.a;
        state.B0 = state.q & ~state.G;
        state.y1 = state.i & state.B0;
        state.y1 ^= state.q0;
        state.y1 |= state.y;
        state.y1 ^= state.G0;
        state.Y1 ^= state.B0;
        state.G0 = state.Y1 & ~state.y;
        state.G0 ^= state.s0;
        state.G0 &= ~state.a;
        state.G0 ^= state.O1;
        state.Y1 = state.y & ~state.Y1;
        state.Y1 ^= state.s0;
        state.Y1 |= state.a;
        state.O1 = state.B0 & ~state.a;
        state.B0 |= state.y;
        state.q0 = state.q | state.G;
        state.Q0 = state.q0 ^ state.i;
        state.b2 ^= state.Q0;
        state.Q0 = state.q0 & ~state.G;
        state.P1 ^= state.Q0;
        state.n0 = state.P1 | state.y;
        state.n0 ^= state.m0;
        state.n0 &= ~state.a;
        state.P1 |= state.y;
        state.P1 ^= state.y0;
        state.Y1 ^= state.P1;
        state.P1 = state.i & ~state.q0;
        state.P1 ^= state.q0;
        state.P1 = state.y & ~state.P1;
        state.P1 ^= state.e2;
        state.O1 ^= state.P1;
        state.P1 = state.q ^ state.G;
        state.e2 = state.i & state.P1;
        state.e2 ^= state.Q0;
        state.B0 ^= state.e2;
        state.B0 &= ~state.a;
        state.B0 ^= state.y1;
        state.t0 ^= state.P1;
        state.F1 ^= state.t0;
        state.R1 ^= state.P1;
        state.R1 |= state.a;
        state.R1 ^= state.b2;
        state.r0 ^= state.P1;
        state.r0 &= state.y;
        state.r0 ^= state.s0;
        state.n0 ^= state.r0;
        // l1, o1, d1 and n1 follow the same L or ~L mask-then-XOR pattern as the block after L's
        // update.
        state.l1 = state.L & state.l1;
        state.l1 ^= state.B1;
        state.x0 ^= state.l1;
        state.o1 = state.L & ~state.o1;
        state.o1 ^= state.D1;
        state.o1 |= state.A1;
        state.d1 = state.L & ~state.d1;
        state.d1 ^= state.k1;
        state.d1 &= ~state.j0;
        state.d1 ^= state.A0;
        // w takes in d1. The next steps use the new w to mask h1, L0, C1 and f2, which are then
        // folded into D, H, Z and d0.
        state.w ^= state.d1;
        state.h1 = state.w & ~state.h1;
        state.h1 = state.g1 ^ state.h1;
        state.D ^= state.h1;
        state.L0 &= state.w;
        state.L0 ^= state.U1;
        state.H ^= state.L0;
        state.C1 = state.w & ~state.C1;
        state.C1 ^= state.I1;
        state.Z ^= state.C1;
        state.f2 = state.w & ~state.f2;
        state.f2 ^= state.Z1;
        state.d0 ^= state.f2;
        state.n1 = state.L & ~state.n1;
        state.n1 ^= state.M1;
        state.o1 ^= state.n1;
        state.n1 = state.h0 & state.o1;
        state.n1 ^= state.x0;
        // k0 takes in n1. The steps after it clear the bits of k0 from many values (x & ~k0) or
        // set them (k0 | x).
        state.k0 ^= state.n1;
        state.n1 = state.h2 & ~state.k0;
        state.n1 ^= state.o0;
        state.n1 = state.M & ~state.n1;
        state.o0 = state.q1 & ~state.k0;
        state.o0 ^= state.G1;
        state.T0 = state.T0 & ~state.k0;
        state.T0 ^= state.N0;
        state.T0 = state.M & ~state.T0;
        state.J0 = state.J0 & ~state.k0;
        state.J0 ^= state.q1;
        state.N0 = state.k0 & ~state.p1;
        state.N0 ^= state.r1;
        state.V1 = state.V1 & ~state.k0;
        state.V1 ^= state.E;
        state.T0 ^= state.V1;
        // U | T0 sets every bit of U in T0 before T0 is folded into l.
        state.T0 = state.U | state.T0;
        state.V1 = state.q1 & ~state.k0;
        state.V1 ^= state.h2;
        state.V1 &= state.M;
        state.L1 |= state.k0;
        state.L1 ^= state.z0;
        state.V1 ^= state.L1;
        state.T0 ^= state.V1;
        state.l ^= state.T0;
        state.n0 = state.n0 & ~state.k0;
        state.n0 ^= state.Y1;
        state.F ^= state.n0;
        // Six combinations are made from F and d0. For F = 1100 and d0 = 1010 they are n0 = 1110,
        // T0 = F & ~d0 = 0100, V1 = 1000, L1 = d0 & ~V1 = 0010, z0 = 0100, G1 = 0110 and M1 =
        // 0010.
        state.n0 = state.F | state.d0;
        state.T0 = state.n0 & ~state.d0;
        state.V1 = state.d0 & state.F;
        state.L1 = state.d0 & ~state.V1;
        state.z0 = state.F & ~state.d0;
        state.G1 = state.F ^ state.d0;
        state.M1 = state.d0 & ~state.F;
        state.S0 = state.S0 & ~state.k0;
        state.S0 ^= state.e1;
        state.e1 = state.k0 | state.i2;
        state.e1 ^= state.w1;
        state.e1 = state.M & ~state.e1;
        state.e1 ^= state.J0;
        state.G0 = state.k0 | state.G0;
        state.G0 ^= state.F1;
        state.G0 ^= state.A1;
        state.F1 = state.k0 & ~state.a;
        state.F1 = state.h2 ^ state.F1;
        state.F1 &= state.M;
        state.F1 ^= state.N0;
        state.F1 = state.U | state.F1;
        state.F1 ^= state.e1;
        state.j ^= state.F1;
        state.d2 = state.d2 & ~state.k0;
        state.d2 = state.D0 ^ state.d2;
        state.d2 = state.M & ~state.d2;
        state.d2 = state.o0 ^ state.d2;
        state.c1 = state.k0 | state.c1;
        state.c1 = state.p1 ^ state.c1;
        state.n1 ^= state.c1;
        state.B0 = state.k0 & ~state.B0;
        state.B0 ^= state.Y1;
        state.B ^= state.B0;
        state.B0 = state.a & ~state.k0;
        state.B0 = state.N1 ^ state.B0;
        state.B0 = state.M & ~state.B0;
        state.O1 &= ~state.k0;
        state.O1 ^= state.R1;
        state.P ^= state.O1;
        // Five fields get H & P in separate statements, N1 gets H & ~P, and c1 = (H & ~P) ^ P,
        // which equals H | P. For H = 1100 and P = 1010, H & P = 1000, N1 = 0100 and c1 = 1110.
        state.O1 = state.H & state.P;
        state.R1 = state.H & state.P;
        state.N1 = state.H & ~state.P;
        state.Y1 = state.H & state.P;
        state.c1 = state.H & ~state.P;
        state.c1 ^= state.P;
        state.p1 = state.H & state.P;
        state.o0 = state.H & state.P;
        state.q1 = state.k0 | state.q1;
        state.q1 = state.O0 ^ state.q1;
        state.B0 ^= state.q1;
        state.B0 &= ~state.U;
        state.B0 ^= state.d2;
        // j0 takes in B0, and B0 is then reused at once for j0 ^ F.
        state.j0 ^= state.B0;
        state.B0 = state.j0 ^ state.F;
        state.r1 = state.k0 | state.r1;
        state.r1 = state.i2 ^ state.r1;
        state.r1 = state.M & ~state.r1;
        state.r1 = state.S0 ^ state.r1;
        state.r1 = state.U | state.r1;
        state.r1 = state.n1 ^ state.r1;
        state.r1 ^= state.h0;
        state.o1 = state.o1 | state.h0;
        state.o1 = state.x0 ^ state.o1;
        // a0 takes in o1 and drives the following block, which mixes a0 with C, K, S and g and
        // masks several results with i0 or ~i0.
        state.a0 ^= state.o1;
        state.o1 = state.C | state.a0;
        state.o1 = state.K & ~state.o1;
        state.o1 = state.a0 ^ state.o1;
        state.x0 = state.a0 & ~state.C;
        state.n1 = state.a0 & ~state.x0;
        state.S0 = state.S | state.n1;
        state.i2 = state.K & state.x0;
        state.i2 = state.x0 ^ state.i2;
        state.W1 = state.x0 ^ state.W1;
        state.W1 &= ~state.S;
        state.W1 = state.t1 ^ state.W1;
        state.W1 = state.g & state.W1;
        state.d2 = state.K & state.x0;
        state.z1 = state.x0 ^ state.z1;
        state.W1 = state.z1 ^ state.W1;
        state.W1 = state.W1 & ~state.i0;
        state.z1 = state.K & ~state.a0;
        state.Y0 ^= state.a0;
        state.Y0 &= ~state.S;
        state.Y0 = state.a0 ^ state.Y0;
        state.Y0 = state.g & state.Y0;
        state.Y0 = state.o1 ^ state.Y0;
        state.Y0 |= state.i0;
        state.o1 = state.a0 & ~state.S;
        state.o1 = state.i2 ^ state.o1;
        state.o1 = state.g & state.o1;
        state.o1 = state.i1 ^ state.o1;
        state.o1 |= state.i0;
        state.i1 = state.C & ~state.a0;
        state.q1 = state.K & ~state.i1;
        state.q1 = state.a0 ^ state.q1;
        state.q1 |= state.S;
        state.q1 = state.d2 ^ state.q1;
        state.q1 = state.g & state.q1;
        state.d2 = state.K & ~state.i1;
        state.d2 &= ~state.S;
        state.O0 = state.i1 & ~state.S;
        state.i1 = state.K & state.i1;
        state.i1 = state.C ^ state.i1;
        state.i1 &= state.S;
        state.i1 = state.g & ~state.i1;
        state.D0 = state.C & state.a0;
        state.F1 = state.K & state.D0;
        state.F1 = state.a0 ^ state.F1;
        state.F1 &= ~state.S;
        state.F1 = state.i2 ^ state.F1;
        state.F1 = state.g & ~state.F1;
        state.D0 ^= state.K;
        state.D0 &= state.S;
        state.D0 = state.t1 ^ state.D0;
        state.D0 = state.g & state.D0;
        state.t1 = state.C ^ state.a0;
        state.i2 = state.K & ~state.t1;
        state.i2 = state.n1 ^ state.i2;
        state.S0 = state.i2 ^ state.S0;
        state.D0 = state.S0 ^ state.D0;
        state.S0 = state.t1 ^ state.K;
        state.i2 = state.S0 ^ state.S;
        state.i1 = state.i2 ^ state.i1;
        state.Y0 = state.i1 ^ state.Y0;
        // d takes in Y0, and c1 then loses the bits set in the new d.
        state.d ^= state.Y0;
        state.c1 &= ~state.d;
        state.Y0 = state.d & state.H;
        state.z1 = state.t1 ^ state.z1;
        state.d2 = state.z1 ^ state.d2;
        state.F1 = state.d2 ^ state.F1;
        state.o1 = state.F1 ^ state.o1;
        state.f ^= state.o1;
        // From f and Z: o1 = f ^ Z, F1 = f | Z, d2 = F1 & ~Z = f & ~Z, z1 = f & ~Z, i1 = f & Z,
        // and i2 = Z & ~i1 = Z & ~f. For f = 1100 and Z = 1010 these are 0110, 1110, 0100, 0100,
        // 1000 and 0010.
        state.o1 = state.f ^ state.Z;
        state.F1 = state.f | state.Z;
        state.d2 = state.F1 & ~state.Z;
        state.z1 = state.f & ~state.Z;
        state.i1 = state.Z & state.f;
        state.i2 = state.Z & ~state.i1;
        state.n1 = state.K & state.t1;
        state.n1 = state.x0 ^ state.n1;
        state.O0 = state.n1 ^ state.O0;
        state.n1 = state.g & state.O0;
        state.n1 = state.O0 ^ state.n1;
        state.n1 |= state.i0;
        state.n1 = state.D0 ^ state.n1;
        // x takes in n1, and B0 then keeps only the bits not set in x.
        state.x = state.n1 ^ state.x;
        state.B0 = state.B0 & ~state.x;
        state.n1 = state.K & ~state.t1;
        state.n1 = state.t1 ^ state.n1;
        state.n1 |= state.S;
        state.n1 = state.S0 ^ state.n1;
        state.q1 = state.n1 ^ state.q1;
        state.W1 = state.q1 ^ state.W1;
        state.r ^= state.W1;
        state.x1 = state.L & ~state.x1;
        state.x1 ^= state.E0;
        state.v1 = state.x1 ^ state.v1;
        // e takes in v1 here and is then combined with A, Q and g0 in many forms.
        state.e ^= state.v1;
        state.T1 |= state.e;
        state.T1 = state.X1 ^ state.T1;
        state.T1 = state.m & ~state.T1;
        // X1 = A & e, so v1 = e & ~X1 reduces to e & ~A.
        state.X1 = state.A & state.e;
        state.v1 = state.e & ~state.X1;
        state.x1 = state.Q | state.v1;
        state.x1 ^= state.X1;
        state.E0 = state.g0 | state.x1;
        state.W1 = state.g0 | state.v1;
        state.v0 ^= state.v1;
        state.v1 ^= state.Q;
        state.q1 = state.Q | state.X1;
        state.q1 = state.e ^ state.q1;
        state.V0 ^= state.X1;
        state.V0 = state.g0 | state.V0;
        state.V0 = state.q1 ^ state.V0;
        state.q1 = state.Q | state.X1;
        state.q1 ^= state.X1;
        state.q1 = state.g0 | state.q1;
        state.n1 = state.Q | state.X1;
        state.S0 = state.X0 & state.e;
        state.S0 = state.c2 ^ state.S0;
        state.S0 = state.m & ~state.S0;
        state.t1 = state.e & ~state.Q;
        state.D0 = state.g0 | state.t1;
        state.D0 = state.v1 ^ state.D0;
        state.X0 &= ~state.e;
        state.X0 = state.H1 ^ state.X0;
        state.T1 = state.X0 ^ state.T1;
        state.c2 = state.e | state.c2;
        state.c2 = state.m1 ^ state.c2;
        state.m1 = state.A & ~state.e;
        state.Z0 = state.e | state.Z0;
        state.Z0 = state.Q1 ^ state.Z0;
        state.S0 = state.Z0 ^ state.S0;
        state.E1 &= state.e;
        state.E1 = state.H1 ^ state.E1;
        state.H1 = state.A ^ state.e;
        state.n1 = state.H1 ^ state.n1;
        state.n1 &= ~state.g0;
        state.Z0 = state.H1 & ~state.Q;
        state.X0 = state.Q | state.H1;
        state.X0 = state.m1 ^ state.X0;
        state.u0 = state.X0 ^ state.u0;
        state.X0 = state.H1 & ~state.Q;
        state.X0 = state.A ^ state.X0;
        state.U0 &= ~state.e;
        state.U0 = state.Q1 ^ state.U0;
        state.U0 = state.m & state.U0;
        state.U0 = state.c2 ^ state.U0;
        state.c2 = state.g0 & ~state.U0;
        state.c2 = state.T1 ^ state.c2;
        // l0 takes in c2 = (g0 & ~U0) ^ T1. U0 is then masked with ~g0 and XORed with T1 before b0
        // takes it in.
        state.l0 = state.c2 ^ state.l0;
        state.U0 &= ~state.g0;
        state.U0 = state.T1 ^ state.U0;
        state.b0 = state.U0 ^ state.b0;
        // U0, T1 and c2 all get b0 | D. XOR with D turns c2 into b0 & ~D, and Q1 = D ^ b0. For b0
        // = 1100 and D = 1010: b0 | D = 1110, c2 = 0100 and Q1 = 0110.
        state.U0 = state.b0 | state.D;
        state.T1 = state.b0 | state.D;
        state.c2 = state.b0 | state.D;
        state.c2 ^= state.D;
        state.Q1 = state.D ^ state.b0;
        state.W0 &= ~state.e;
        state.W0 = state.g2 ^ state.W0;
        state.W0 = state.m & state.W0;
        state.W0 = state.E1 ^ state.W0;
        state.E1 = state.g0 | state.W0;
        state.E1 = state.S0 ^ state.E1;
        // J takes in E1, then the next steps form J and d combinations: E1 = d & ~J, g2 = d & J,
        // m1 = J & d, v1 = J & ~d, O0 = d | J, N0 = J ^ d and h2 = J | d. For J = 1100 and d =
        // 1010, g2 = 1000 and O0 = 1110.
        state.J ^= state.E1;
        state.E1 = state.d & ~state.J;
        state.g2 = state.d & ~state.E1;
        state.m1 = state.J & state.d;
        state.v1 = state.J & ~state.d;
        state.O0 = state.d | state.v1;
        state.x0 = state.v1 & state.l;
        state.e1 = state.v1 & state.l;
        state.N0 = state.J ^ state.d;
        state.h2 = state.J | state.d;
        // J0 and w1 both get l & ~h2, the bits of l where neither J nor d is set, and f2 keeps the
        // rest of l.
        state.J0 = state.l & ~state.h2;
        state.w1 = state.l & ~state.h2;
        state.f2 = state.h2 & state.l;
        state.W0 = state.W0 & state.g0;
        state.W0 = state.S0 ^ state.W0;
        state.X = state.W0 ^ state.X;
        state.W0 = state.e & ~state.Q;
        state.W0 = state.H1 ^ state.W0;
        state.q1 = state.W0 ^ state.q1;
        state.W0 = state.e & ~state.A;
        state.S0 = state.W0 & ~state.Q;
        state.S0 = state.X1 ^ state.S0;
        state.Z1 = state.W0 & ~state.Q;
        state.Z1 = state.W0 ^ state.Z1;
        state.n1 = state.Z1 ^ state.n1;
        state.W0 = state.W0 & ~state.Q;
        state.W0 = state.H1 ^ state.W0;
        state.E0 = state.W0 ^ state.E0;
        state.W0 = state.e & ~state.Q;
        state.W0 = state.X1 ^ state.W0;
        state.W0 = state.W0 & ~state.g0;
        state.X1 = state.e | state.A;
        state.W0 = state.X1 ^ state.W0;
        state.H1 = state.X1 & ~state.Q;
        state.H1 = state.X1 ^ state.H1;
        state.H1 &= state.g0;
        state.H1 = state.t1 ^ state.H1;
        state.t1 = state.Q | state.X1;
        state.t1 = state.X1 ^ state.t1;
        state.Z1 = state.g0 | state.t1;
        state.Z1 = state.x1 ^ state.Z1;
        state.W1 = state.t1 ^ state.W1;
        state.x1 = state.t1 & state.g0;
        state.C1 = state.X1 & ~state.e;
        state.H0 = state.C1 ^ state.H0;
        state.x1 = state.C1 ^ state.x1;
        state.C1 = state.g0 | state.C1;
        state.C1 = state.t1 ^ state.C1;
        state.Z0 = state.X1 ^ state.Z0;
        state.Z0 = state.g0 | state.Z0;
        state.Z0 = state.v0 ^ state.Z0;
        state.P0 = state.L & ~state.P0;
        state.P0 = state.K0 ^ state.P0;
        state.w0 = state.P0 ^ state.w0;
        // c takes in w0, and the following block builds combinations of c with O, y, G and k.
        state.c ^= state.w0;
        state.w0 = state.A & ~state.c;
        state.w0 ^= state.c;
        state.P0 = state.c & ~state.O;
        state.K0 = state.c ^ state.O;
        state.v0 = state.c & ~state.y;
        state.X1 = state.v0 & ~state.O;
        state.s1 ^= state.v0;
        state.s1 = state.G & ~state.s1;
        state.v0 = state.c & ~state.k;
        state.t1 = state.O | state.c;
        state.I1 = state.y & state.c;
        state.L0 = state.I1 & ~state.O;
        state.X1 = state.I1 ^ state.X1;
        state.X1 = state.G | state.X1;
        state.t1 = state.I1 ^ state.t1;
        state.t1 ^= state.G;
        state.U1 = state.c & ~state.I1;
        state.h1 = state.O | state.U1;
        state.g1 = state.h1 & ~state.G;
        state.h1 |= state.G;
        state.P0 = state.U1 ^ state.P0;
        state.d1 = state.I1 & ~state.G;
        state.A0 = state.c & ~state.G;
        state.k1 = state.y & ~state.c;
        state.l1 = state.k1 & ~state.O;
        state.B1 = state.k1 & ~state.O;
        state.B1 ^= state.c;
        state.B1 &= state.G;
        state.B1 = state.U1 ^ state.B1;
        state.R0 ^= state.k1;
        state.R0 &= ~state.G;
        state.k1 = state.y | state.c;
        state.l1 = state.k1 ^ state.l1;
        state.A0 = state.l1 ^ state.A0;
        state.l1 = state.O | state.k1;
        state.l1 = state.I1 ^ state.l1;
        state.l1 |= state.G;
        state.l1 = state.k1 ^ state.l1;
        state.k1 = state.O | state.k1;
        state.s1 = state.k1 ^ state.s1;
        state.d1 = state.k1 ^ state.d1;
        state.k1 |= state.G;
        state.I1 = state.c & ~state.O;
        state.r0 = state.I1 & ~state.G;
        state.r0 = state.K0 ^ state.r0;
        // K0 is replaced by y ^ c after its earlier value c ^ O has been read. The later K0 ^= O
        // makes it y ^ c ^ O before g1 reads it.
        state.K0 = state.y ^ state.c;
        state.s0 = state.O | state.K0;
        state.s0 |= state.G;
        state.P1 = state.O | state.K0;
        state.P1 = state.c ^ state.P1;
        state.s0 = state.P1 ^ state.s0;
        state.n ^= state.K0;
        state.k1 = state.n ^ state.k1;
        state.n = state.K0 & ~state.O;
        state.n = state.G & state.n;
        state.n = state.I1 ^ state.n;
        state.p0 ^= state.K0;
        state.R0 = state.p0 ^ state.R0;
        state.L0 = state.K0 ^ state.L0;
        state.X1 = state.L0 ^ state.X1;
        state.K0 ^= state.O;
        state.g1 = state.K0 ^ state.g1;
        state.j1 &= ~state.L;
        state.j1 = state.D1 ^ state.j1;
        state.A1 = state.j1 & ~state.A1;
        state.A1 = state.K1 ^ state.A1;
        state.K1 = state.h0 & state.A1;
        state.K1 = state.s ^ state.K1;
        state.I ^= state.K1;
        state.Z0 = state.I | state.Z0;
        state.Z0 = state.H0 ^ state.Z0;
        state.C1 &= ~state.I;
        state.C1 ^= state.x1;
        state.C1 = state.Y & ~state.C1;
        state.x1 = state.A & state.I;
        state.H0 = state.x1 & ~state.k;
        state.K1 = state.I | state.c;
        state.j1 = state.K1 | state.k;
        state.D1 = state.K1 & ~state.c;
        state.K0 = state.A & ~state.D1;
        state.L0 = state.A & ~state.D1;
        state.D1 = state.A & ~state.D1;
        state.D1 ^= state.c;
        state.D1 = state.D1 & ~state.k;
        state.p0 = state.A & ~state.K1;
        state.p0 = state.k | state.p0;
        state.I1 = state.c & state.I;
        state.L0 = state.I1 ^ state.L0;
        state.P1 = state.L0 & ~state.k;
        state.b2 = state.c & ~state.I1;
        state.t0 = state.A & state.I1;
        state.t0 = state.I1 ^ state.t0;
        state.j1 = state.t0 ^ state.j1;
        state.W1 &= ~state.I;
        state.W1 = state.D0 ^ state.W1;
        state.W1 = state.Y & ~state.W1;
        state.W1 = state.Z0 ^ state.W1;
        // V takes in W1, and W1 is then reused as V & n0.
        state.V ^= state.W1;
        state.W1 = state.V & state.n0;
        state.X0 &= ~state.I;
        state.X0 = state.H1 ^ state.X0;
        state.X0 = state.Y & ~state.X0;
        state.H1 = state.I & ~state.c;
        state.Z0 = state.A & state.H1;
        state.Z0 = state.I1 ^ state.Z0;
        state.H0 = state.Z0 ^ state.H0;
        state.H0 = state.I0 & state.H0;
        state.H0 = state.j1 ^ state.H0;
        state.H0 &= ~state.b1;
        state.Z0 = state.I0 & state.Z0;
        state.j1 = state.A & state.H1;
        state.j1 = state.K1 ^ state.j1;
        state.j1 |= state.k;
        state.j1 = state.w0 ^ state.j1;
        state.j1 = state.I0 & ~state.j1;
        state.S0 = state.I | state.S0;
        state.S0 = state.q1 ^ state.S0;
        state.X0 = state.S0 ^ state.X0;
        // v takes in X0. S0 and X0 then both become D & ~(f ^ v), because the second statement
        // still sees X0 = f ^ v.
        state.v = state.X0 ^ state.v;
        state.X0 = state.f ^ state.v;
        state.S0 = state.D & ~state.X0;
        state.X0 = state.D & ~state.X0;
        // (v & ~f) ^ f equals v | f: bits set in f come out 1, and the others copy v.
        state.q1 = state.v & ~state.f;
        state.q1 = state.f ^ state.q1;
        state.w0 = state.A & ~state.I;
        state.w0 = state.I1 ^ state.w0;
        state.P1 = state.w0 ^ state.P1;
        state.P1 = state.I0 & ~state.P1;
        state.w0 = state.A & ~state.I;
        state.w0 = state.c ^ state.w0;
        state.w0 &= ~state.k;
        state.w0 = state.L0 ^ state.w0;
        state.w0 = state.I0 & state.w0;
        state.L0 = state.c & ~state.I;
        state.I1 = state.A & state.L0;
        state.I1 = state.I ^ state.I1;
        state.I1 |= state.k;
        state.K1 = state.L0 ^ state.A;
        state.D0 = state.k & state.K1;
        state.D0 = state.x1 ^ state.D0;
        state.D0 = state.I0 & state.D0;
        state.x1 = state.K1 & ~state.k;
        state.v0 = state.K1 ^ state.v0;
        state.w0 = state.v0 ^ state.w0;
        state.w0 &= ~state.b1;
        state.L0 = state.A & state.L0;
        state.I1 = state.L0 ^ state.I1;
        state.I1 = state.I0 & state.I1;
        state.L0 = state.I ^ state.c;
        state.v0 = state.A & ~state.L0;
        state.v0 = state.H1 ^ state.v0;
        state.v0 = state.k & state.v0;
        state.v0 = state.t0 ^ state.v0;
        state.v0 = state.I0 & ~state.v0;
        state.x1 = state.L0 ^ state.x1;
        state.D0 = state.x1 ^ state.D0;
        state.D0 |= state.b1;
        state.x1 = state.L0 ^ state.k;
        state.P1 = state.x1 ^ state.P1;
        state.w0 = state.P1 ^ state.w0;
        // N takes in w0. The large block below builds many combinations of N with F, j0, n0, V, l0
        // and x.
        state.N ^= state.w0;
        state.w0 = state.N | state.F;
        state.w0 &= ~state.V;
        state.P1 = state.F & ~state.N;
        state.W1 = state.P1 ^ state.W1;
        state.W1 = state.l0 & ~state.W1;
        state.P1 = state.N | state.F;
        state.P1 = state.n0 ^ state.P1;
        state.x1 = state.P1 & state.V;
        state.P1 &= state.V;
        state.t0 = state.N | state.F;
        state.t0 = state.V1 ^ state.t0;
        state.H1 = state.V & ~state.t0;
        state.G1 = state.N | state.G1;
        state.G1 = state.F ^ state.G1;
        state.y1 = state.j0 & ~state.N;
        state.y1 = state.j0 ^ state.y1;
        state.e2 = state.y1 & ~state.F;
        state.Q0 = state.y1 & ~state.x;
        state.q0 = state.n0 & ~state.N;
        state.q0 = state.T0 ^ state.q0;
        state.P1 = state.q0 ^ state.P1;
        state.P1 = state.l0 & ~state.P1;
        state.q0 = state.N | state.j0;
        state.q0 = state.j0 ^ state.q0;
        state.y0 = state.q0 & state.F;
        state.q0 &= state.F;
        state.m0 = state.N | state.L1;
        state.C0 = state.V | state.m0;
        state.C0 = state.t0 ^ state.C0;
        state.W1 = state.C0 ^ state.W1;
        state.x1 = state.m0 ^ state.x1;
        state.x1 = state.l0 & ~state.x1;
        state.L1 = state.N | state.L1;
        state.L1 = state.n0 ^ state.L1;
        state.H1 = state.L1 ^ state.H1;
        state.m0 = state.F & ~state.N;
        state.m0 = state.M1 ^ state.m0;
        state.m0 &= ~state.V;
        state.m0 = state.L1 ^ state.m0;
        state.m0 = state.l0 & state.m0;
        state.C0 = state.z0 & ~state.N;
        state.C0 ^= state.d0;
        state.w0 = state.C0 ^ state.w0;
        state.P1 = state.w0 ^ state.P1;
        state.w0 = state.z0 & ~state.N;
        state.t0 = state.N | state.j0;
        state.t0 = state.F & ~state.t0;
        state.t0 = state.x | state.t0;
        state.u1 = state.N | state.n0;
        state.e0 = state.N | state.T0;
        state.e0 ^= state.V1;
        state.e0 = state.V & ~state.e0;
        state.e0 ^= state.u1;
        state.m0 = state.e0 ^ state.m0;
        state.n0 ^= state.N;
        state.n0 &= state.V;
        state.e0 = state.N | state.T0;
        state.e0 = state.T0 ^ state.e0;
        state.n0 = state.e0 ^ state.n0;
        state.n0 = state.l0 & state.n0;
        state.u1 = state.e0 & ~state.V;
        state.u1 ^= state.L1;
        state.x1 = state.u1 ^ state.x1;
        state.z0 &= ~state.N;
        state.z0 ^= state.V1;
        state.V1 = state.V & ~state.z0;
        state.V1 = state.G1 ^ state.V1;
        state.G1 = state.N | state.d0;
        state.G1 = state.V & ~state.G1;
        state.G1 = state.C0 ^ state.G1;
        state.n0 = state.G1 ^ state.n0;
        state.G1 = state.N | state.j0;
        state.C0 = state.V & ~state.N;
        state.C0 = state.w0 ^ state.C0;
        state.C0 = state.l0 & ~state.C0;
        state.C0 = state.V1 ^ state.C0;
        state.V1 = state.j0 ^ state.N;
        state.e2 = state.V1 ^ state.e2;
        state.e2 = state.x | state.e2;
        state.T0 = state.T0 ^ state.N;
        state.T0 &= state.V;
        state.T0 = state.e0 ^ state.T0;
        state.T0 = state.l0 & ~state.T0;
        state.T0 = state.H1 ^ state.T0;
        state.H1 = state.M1 ^ state.N;
        state.H1 = state.V & ~state.H1;
        state.H1 = state.z0 ^ state.H1;
        state.H1 = state.l0 & state.H1;
        state.M1 &= ~state.N;
        state.M1 = state.F ^ state.M1;
        state.M1 = state.V & ~state.M1;
        state.H1 = state.M1 ^ state.H1;
        state.M1 = state.j0 & ~state.N;
        state.M1 = state.F | state.M1;
        state.M1 = state.V1 ^ state.M1;
        state.M1 |= state.x;
        state.K0 = state.L0 ^ state.K0;
        state.p0 = state.K0 ^ state.p0;
        state.j1 = state.p0 ^ state.j1;
        state.p0 = state.k & state.L0;
        state.p0 = state.K1 ^ state.p0;
        state.I1 = state.p0 ^ state.I1;
        state.D0 = state.I1 ^ state.D0;
        // R takes in D0. The next block combines R with f, Z, F1, i1 and r1, often in the form x &
        // ~R.
        state.R = state.D0 ^ state.R;
        // D0 and I1 both start as F1 & ~R, and only I1 then takes in d2.
        state.D0 = state.F1 & ~state.R;
        state.I1 = state.F1 & ~state.R;
        state.I1 ^= state.d2;
        state.p0 = state.r1 & state.I1;
        state.K1 = state.i1 & ~state.R;
        state.K1 = state.r1 & state.K1;
        state.K0 = state.z1 & ~state.R;
        state.K0 = state.i2 ^ state.K0;
        state.K0 = state.J & ~state.K0;
        state.z0 = state.R | state.f;
        state.z0 = state.Z ^ state.z0;
        state.z0 = state.r1 & state.z0;
        state.e0 = state.f & ~state.R;
        state.e0 ^= state.Z;
        state.w0 = state.f & ~state.R;
        state.w0 = state.F1 ^ state.w0;
        state.w0 = state.r1 & state.w0;
        state.u1 = state.f & ~state.R;
        state.u1 = state.d2 ^ state.u1;
        state.w0 = state.u1 ^ state.w0;
        state.w0 = state.J & ~state.w0;
        state.u1 = state.R | state.i1;
        state.L1 = state.r1 & ~state.u1;
        state.a1 = state.z1 ^ state.R;
        state.K1 = state.a1 ^ state.K1;
        state.a1 = state.F1 & ~state.R;
        state.a1 = state.f ^ state.a1;
        state.a1 |= state.r1;
        state.a1 = state.e0 ^ state.a1;
        state.J1 = state.o1 ^ state.R;
        state.J1 = state.r1 & state.J1;
        state.J1 = state.D0 ^ state.J1;
        state.J1 = state.J & ~state.J1;
        state.J1 = state.a1 ^ state.J1;
        state.a1 = state.R | state.o1;
        state.a1 = state.r1 & state.a1;
        state.a1 = state.I1 ^ state.a1;
        state.K0 = state.a1 ^ state.K0;
        state.a1 = state.f & ~state.R;
        state.a1 = state.o1 ^ state.a1;
        state.a1 = state.r1 & ~state.a1;
        state.z1 &= ~state.R;
        state.z1 = state.F1 ^ state.z1;
        state.F1 = state.R | state.f;
        state.F1 = state.i1 ^ state.F1;
        state.F1 |= state.r1;
        state.F1 = state.u1 ^ state.F1;
        state.F1 = state.J & state.F1;
        state.F1 = state.K1 ^ state.F1;
        // F1 = B & ~F1 keeps B's bits where F1 is clear. w0 is XORed in next, and I0 last.
        state.F1 = state.B & ~state.F1;
        state.d2 = state.R | state.d2;
        state.d2 = state.i1 ^ state.d2;
        state.p0 = state.d2 ^ state.p0;
        state.d2 = state.i2 ^ state.R;
        state.K1 = state.r1 & state.d2;
        state.K1 = state.e0 ^ state.K1;
        state.e0 = state.d2 ^ state.r1;
        state.w0 = state.e0 ^ state.w0;
        state.F1 = state.w0 ^ state.F1;
        state.F1 ^= state.I0;
        state.d2 = state.r1 & ~state.d2;
        state.d2 = state.z1 ^ state.d2;
        state.d2 = state.J & state.d2;
        state.d2 = state.i2 ^ state.d2;
        state.d2 = state.B & ~state.d2;
        state.i2 = state.f & ~state.R;
        state.i2 = state.f ^ state.i2;
        state.a1 = state.i2 ^ state.a1;
        state.a1 = state.J & ~state.a1;
        state.a1 = state.p0 ^ state.a1;
        state.d2 = state.a1 ^ state.d2;
        // U takes in the result of the d2 chain, and d2 is then reused for R | Z.
        state.U ^= state.d2;
        state.d2 = state.R | state.Z;
        state.d2 = state.i1 ^ state.d2;
        state.z0 = state.d2 ^ state.z0;
        state.z0 = state.J & ~state.z0;
        state.z0 = state.K1 ^ state.z0;
        state.z0 = state.z0 & state.B;
        state.z0 = state.J1 ^ state.z0;
        // g takes in z0, and z0 is reused at once as R | f.
        state.g ^= state.z0;
        state.z0 = state.R | state.f;
        state.L1 = state.z0 ^ state.L1;
        state.o1 &= ~state.R;
        state.o1 = state.J & state.o1;
        state.o1 = state.L1 ^ state.o1;
        state.o1 = state.B & state.o1;
        state.o1 = state.K0 ^ state.o1;
        // u takes in o1 after its final B mask and K0 XOR.
        state.u ^= state.o1;
        state.L0 = state.A & state.L0;
        state.L0 = state.b2 ^ state.L0;
        state.Z0 = state.L0 ^ state.Z0;
        state.Z0 = state.b1 | state.Z0;
        state.Z0 = state.j1 ^ state.Z0;
        // T takes in Z0. The last four steps derive Z0 = T | D, j1 = (b0 | T) & ~D, L0 = b0 & ~T
        // and b2 = T & ~b0. For T = 1100, D = 1010 and b0 = 0110 these are 1110, 0100, 0010 and
        // 1000.
        state.T ^= state.Z0;
        state.Z0 = state.T | state.D;
        state.j1 = state.b0 | state.Z0;
        state.j1 ^= state.D;
        state.L0 = state.b0 | state.T;
        state.L0 ^= state.T;
        state.b2 = state.T & ~state.b0;
    }

    /**
     * Fixes kind to 2, which matches no case label in c() or d() and so selects their default
     * branches. i() does not read kind at all.
     */
    public ReportFileStore(ua0 state) {
        this(2, state);
    }
}
