/*
 * Chooses how the view direction is steered: by launcher offset, by touch, by gyroscope, or not at
 * all. All of these drive the same eye scroller, built with the four angle attributes.
 */
package com.a.c.opengllivewallpaperengine.settings.items;

import com.a.a.OGEContext;
import com.a.a.context.AOnOffsetChangedBehaviour;
import com.a.a.context.AOnTouchBehaviour;
import com.a.a.context.eyescrolling.EyeViewDirectionScroller;
import com.a.a.context.gyroscope.GyroScroller;
import com.a.a.context.onoffsetchangedbehaviours.OffsetEyeScroller;
import com.a.a.context.ontouchbehaviours.EyeScroller;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ViewDirectionScrollTypes")
public class ViewDirectionScrollTypes extends OptionsListItem {

	public static final String KEY_GYRO = "gyro";
	public static final String KEY_OFFSET = "offset";
	public static final String KEY_TOUCH = "touch";
	public static final String KEY_NONE = "none";

	@XStreamAsAttribute
	private float angleXP;
	@XStreamAsAttribute
	private float angleYP;

	@XStreamAsAttribute
	private float angleXL;
	@XStreamAsAttribute
	private float angleYL;

	@XStreamAsAttribute
	private String scrollLength = "100mm";

	private AOnTouchBehaviour touchScroller;
	private AOnOffsetChangedBehaviour offsetScroller;

	public ViewDirectionScrollTypes() {
		setType(EListType.SINGLE);
	}

	@Override
	public void apply(OGEContext context) {
		String value = getSelectedKeys().get(0);
		// The last applied key is kept in the context params, so repeated applies with the same
		// choice do nothing.
		if (!value.equals(context.getParams().getString("ScrollTypes"))) {
			context.getParams().putString("ScrollTypes", value);

			// The touch and offset scrollers are built once and reused. Later changes only detach
			// them and clear every gyroscope observer before attaching the new mode.
			if (touchScroller == null) {
				touchScroller = new EyeScroller(new EyeViewDirectionScroller(angleXP, angleYP, angleXL, angleYL));
				((EyeScroller) touchScroller).setSensitivityByFullSize(context.getSizeConverter().toPX(scrollLength));

				// scrollLength, for example "100mm", is converted to pixels to set how far a full
				// touch drag scrolls.
				offsetScroller = new OffsetEyeScroller(null, new EyeViewDirectionScroller(angleXP, angleYP, angleXL, angleYL));
			} else {
				context.getOnTouchBehaviours().remove(touchScroller);
				context.getOnOffsetChangedBehaviours().remove(offsetScroller);
				context.getGyroscopeDataProvider().clearObservers();
			}

			if (value.equals(KEY_OFFSET)) {
				context.getOnOffsetChangedBehaviours().add(offsetScroller);
			} else if (value.equals(KEY_TOUCH)) {
				context.getOnTouchBehaviours().add(touchScroller);
			} else if (value.equals(KEY_GYRO)) {
				// A new gyroscope scroller is created on each switch, since clearObservers drops
				// the previous one. "none" attaches nothing.
				context.getGyroscopeDataProvider().registerObserver(
						new GyroScroller(context, new EyeViewDirectionScroller(angleXP, angleYP, angleXL, angleYL)));
			}

			// Recentring the eye starts the new mode from a neutral direction.
			context.getEye().center();
		}

	}
}
