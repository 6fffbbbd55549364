/*
 * Opens NPTermViewActivity for the term stored as the clicked view's tag, passing its title and
 * contents as extras.
 */
package com.callalin.npaccount;

import android.content.Intent;
import android.view.View;

import kr.co.callalin.npaccount.resultset.NPTerm;

class NPTermsActivityClosure1x1x2
  implements View.OnClickListener
{
  final NPTermsActivityClosure1x1 closure;

  NPTermsActivityClosure1x1x2(NPTermsActivityClosure1x1 closure)
  {
    this.closure = closure;
  }
  
  @Override
  public void onClick(View v)
  {
    // The tag must hold an NPTerm, or this cast throws ClassCastException.
    NPTerm npTerm = (NPTerm)v.getTag();
    Intent intent = new Intent(this.closure.listener.activity, NPTermViewActivity.class);
    intent.putExtra("termTitle", npTerm.title);
    intent.putExtra("termContent", npTerm.contents);
    this.closure.listener.activity.startActivity(intent);
  }
}
