/*
 * Gives result classes a reflective toString listing every instance field, private and inherited,
 * as name:value pairs.
 */
package kr.co.callalin.npaccount.resultset;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class NPClassInfo
{
	// 클래스의 필드들을 "이름:값" 형태로 보여준다.
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append(" {");
		// Walks up from the runtime class to Object; for example, NPPutCouponResult.ResultSet
		// prints "ResultSet { couponPin:…, itemInfo:…, }".
		for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers())) continue;
				try {
					f.setAccessible(true);
					sb.append(' ').append(f.getName()).append(':').append(f.get(this)).append(',');
				} catch (Exception e) {
					// An unreadable field is skipped after its stack trace prints.
					e.printStackTrace();
				}
			}
		}
		return sb.append(" }").toString();
	}
}
