// Stand-in for the social RBAC library's RbacAspect (outside code): the AspectJ advice woven around
// methods marked @RbacCheck / @RbacCheckAsyn / @RbacUpdate. A checked method runs only when
// RbacManager allows its code; otherwise the annotation's message (a string resource name) is shown
// and the method is skipped (a boolean method then yields false via null).
package com.nd.social.rbac.aspect;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

public class RbacAspect {
    private static final RbacAspect INSTANCE = new RbacAspect();

    public static RbacAspect aspectOf() {
        return INSTANCE;
    }

    public Object checkRbac(ProceedingJoinPoint joinPoint) throws Throwable {
        Method method = methodOf(joinPoint);
        RbacCheck check = method == null ? null : method.getAnnotation(RbacCheck.class);
        if (check != null && !RbacManager.instance().isAllowed(check.componentId(), check.code())) {
            showDenied(joinPoint, check.msgResName());
            return null;
        }
        return joinPoint.proceed();
    }

    public void checkRbacAsyn(ProceedingJoinPoint joinPoint) throws Throwable {
        Method method = methodOf(joinPoint);
        RbacCheckAsyn check = method == null ? null : method.getAnnotation(RbacCheckAsyn.class);
        if (check != null && !RbacManager.instance().isAllowed(check.componentId(), check.code())) {
            showDenied(joinPoint, check.msgResName());
            return;
        }
        joinPoint.proceed();
    }

    /** Runs the method; the local permission store needs no refresh afterwards. */
    public Object updateRbac(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }

    private static Method methodOf(ProceedingJoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        return signature instanceof MethodSignature ? ((MethodSignature) signature).getMethod() : null;
    }

    private static void showDenied(ProceedingJoinPoint joinPoint, String msgResName) {
        if (TextUtils.isEmpty(msgResName)) {
            return;
        }
        Object target = joinPoint.getThis();
        Context context = target instanceof Context ? (Context) target : AppFactory.instance().getApplicationContext();
        if (context == null) {
            return;
        }
        int id = context.getResources().getIdentifier(msgResName, "string", context.getPackageName());
        if (id != 0) {
            Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
        }
    }
}
