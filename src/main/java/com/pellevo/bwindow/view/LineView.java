/*
 * Draws a chart of DateTimerData counts: labelled horizontal grid lines with scale values on the
 * left, date labels along the bottom, and a smooth cubic curve through the points with a gradient
 * fill under it. setData stores the list and clears isInit, so the next onDraw calls init, which
 * measures the canvas, derives the scale from the largest count, builds the paints and starts an
 * animator. Each animator update sets clipWidth and invalidates, so the curve is redrawn clipped
 * to a widening strip and is revealed from left to right over animationTime. The layout fields set
 * in init are shared by every drawing method and only hold after init has run.
 */
package com.pellevo.bwindow.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.pellevo.bwindow.R;
import com.pellevo.bwindow.bean.data.DateTimerData;

import java.util.ArrayList;
import java.util.List;

public class LineView extends View {

	private Paint stepPaint;
	private Paint stepPaint2;
	private Paint timePaint;
	private List<DateTimerData> mDataList;
	/**
	 * Number of scale intervals; onDraw draws this many plus one grid lines, and the scale maximum
	 * is a multiple of it.
	 */
	private int verticleLineNumber = 5;//垂直线个数
	/**
	 * Count value covered by one grid interval, set by generateVirtilceStepParams.
	 */
	private int virticleSize;
	/**
	 * Top of the scale, always virticleSize times verticleLineNumber.
	 */
	private int maxVirtilceStep;
	private float centHorizontal;//点与点之间的距离
	private float centvirticle;//5个垂直线之间的距离
	/**
	 * Counts per pixel; a count c sits c / centStep pixels above the zero level.
	 */
	private float centStep;//每个数字之间的差距
	private int horizontalTextWidth = 120;//数字的最大宽度,决定了从左边开始画的起点
	private int textSizeStep = 30;
	private int textSizeTime = 30;
	private int canvasWidth;
	private int canvasHeight;
	private int timeStartX;
	private int timeStartY;
	private float horizontalLineOffSet = 0.5f * textSizeStep;//水平线从哪儿开始修正
	private float timeStroke = 1;
	private float lineStroke = 5;
	private Paint stepLinePaint;
	private Paint cubPaint;
	private Path mPath = new Path();
	private Path cubPath = new Path();
	/**
	 * Fraction of the neighbour spacing used as the Bezier control-point offset in creatPath;
	 * larger values give a looser curve.
	 */
	private float intensity = .1f;
	private Canvas mCanvas;
	/**
	 * Fill paint for the gradient area under the curve; its style and shader are set in
	 * drawStepSqua.
	 */
	private Paint temp_paint;
	private Path temp_path = new Path();

	/**
	 * A chart point in pixels, plus the control-point offset that creatPath fills in.
	 */
	private class CPoint {
		public float x = 0;
		public float y = 0;
		public float dx = 0;//控制点的偏移量
		public float dy = 0;

		public CPoint(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}

	public LineView(Context context) {
		super(context);
	}

	public LineView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	private long animationTime = 1500;

	/**
	 * Clearing isInit makes the next onDraw rerun init, so the scale, spacing and animation follow
	 * the new list. A null or empty list requests no redraw here, and onDraw draws nothing for it.
	 */
	public void setData(List<DateTimerData> dataList) {
		isInit = false;
		mDataList = dataList;
		if (mDataList == null || mDataList.size() == 0) {
			return;
		}
		invalidate();
	}

	private boolean isInit = false;

	/**
	 * Requires a non-null, non-empty mDataList, which onDraw checks before calling. It runs at
	 * draw time because the canvas size is known only then.
	 */
	public synchronized void init(Canvas canvas) {
		isInit = true;
		canvasWidth = canvas.getWidth();
		canvasHeight = canvas.getHeight();
		generateMaxStep();
		timeStartX = horizontalTextWidth;
		timeStartY = canvasHeight - (int) (0.5 * textSizeTime);
		// Example: width 1080 and 8 items give (1080 - 120 - 30) / 7 ≈ 132.9 px between points, so
		// the last point lands at canvasWidth - textSizeTime. A single item takes a fixed 120 to
		// avoid dividing by zero.
		if (mDataList.size() != 1) {
			centHorizontal = (canvasWidth - horizontalTextWidth - textSizeTime) * 1.0f / (mDataList.size() - 1);
		} else {
			centHorizontal = 120;
		}

		// Integer arithmetic: height 600 gives 630 / 6 = 105. With a maximum of 3500, centStep =
		// 3500 / 495 ≈ 7.07, so the maximum count maps to the top grid line.
		centvirticle = (canvasHeight + 30) / (verticleLineNumber + 1);
		centStep = maxVirtilceStep * 1.0f / (canvasHeight - centvirticle);
		timePaint = new Paint();
		timePaint.setStrokeWidth(timeStroke);
		timePaint.setTextSize(textSizeTime);
		timePaint.setStyle(Paint.Style.FILL);
		timePaint.setColor(getResources().getColor(R.color.black_484848));
		stepPaint = new Paint();
		stepPaint.setStrokeWidth(timeStroke);
		stepPaint.setTextSize(textSizeStep);

		stepPaint.setStyle(Paint.Style.FILL);
		stepPaint.setColor(getResources().getColor(R.color.black_484848));
		stepPaint2 = new Paint();
		stepPaint2.setStrokeWidth(timeStroke);
		stepPaint2.setTextSize(textSizeStep);
		stepPaint2.setStyle(Paint.Style.FILL);
		stepPaint2.setColor(getResources().getColor(R.color.grad_9B9B9B));

		stepLinePaint = new Paint();
		stepLinePaint.setStrokeWidth(lineStroke);
		stepLinePaint.setStyle(Paint.Style.STROKE);
		stepLinePaint.setAntiAlias(true);//抗锯齿
		stepLinePaint.setStrokeJoin(Paint.Join.ROUND);
		stepLinePaint.setStrokeCap(Paint.Cap.ROUND);
		stepLinePaint.setColor(getResources().getColor(R.color.tab_bg));
		cubPaint = new Paint();
		cubPaint.setStrokeWidth(lineStroke);
		cubPaint.setStyle(Paint.Style.STROKE);
		cubPaint.setAntiAlias(true);
		cubPaint.setStrokeJoin(Paint.Join.ROUND);
		cubPaint.setStrokeCap(Paint.Cap.ROUND);
		cubPaint.setColor(getResources().getColor(R.color.forest_green));

		temp_paint = new Paint();
		temp_paint.setStrokeWidth(lineStroke);
		temp_paint.setStyle(Paint.Style.STROKE);
		temp_paint.setAntiAlias(true);
		temp_paint.setStrokeJoin(Paint.Join.ROUND);
		temp_paint.setStrokeCap(Paint.Cap.ROUND);
		temp_paint.setColor(getResources().getColor(R.color.red));

		// Starting the animation here replays the left-to-right reveal each time setData forces a
		// new init.
		goAnimation();
	}

	//注意画图默认背景是整个View,也就是位置[0,0]
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);//这个记得写,否则View的默认长度不符合规定,产生bug
	}

	/**
	 * Pixel width revealed so far. The animator moves it from 0 to canvasWidth.
	 */
	private float clipWidth;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCanvas == null) {
			mCanvas = canvas;
		}
		//1 画X轴上的时间
		if (mDataList == null || mDataList.size() == 0) {
			return;
		}

		// Runs once per data set. Later frames reuse the computed layout and paints.
		if (!isInit) {
			init(canvas);
		}

		//2 画Y轴上的步数,并画出水平线
		for (int i = 0; i < verticleLineNumber + 1; i++) {
			drawStepText(canvas, i);
		}
		int timeSize = 0;
		boolean isAll;
		// Up to 7 dates are all labelled. Beyond that, interior iterations label index current,
		// which advances by timeSize on every pass while it stays below size - timeSize. Example,
		// 12 items: timeSize = 2, labels at 0, 2, 4, 6, 8 and the last one, 11.
		if (mDataList.size() <= 7) {
			isAll = true;
		} else {
			isAll = false;
			timeSize = (mDataList.size() - 2) / 5;
		}
		int current = 0;

		for (int i = 0; i < mDataList.size(); i++) {
			if (!isAll && i != 0 && i != mDataList.size() - 1) {
				if (current < mDataList.size() - timeSize) {
					drawTimeText(canvas, mDataList.get(current), current);
				}
			} else {
				drawTimeText(canvas, mDataList.get(i), i);
			}

			canvas.save();
			canvas.clipRect(0, 0, clipWidth, canvasHeight);
			canvas.restore();

			current += timeSize;
		}
		// Clipping to clipWidth limits the curve and fill to the part revealed so far by the
		// animation.
		canvas.save();
		canvas.clipRect(0, 0, clipWidth, canvasHeight);
		drawStepSqua(canvas);
		canvas.restore();
	}

	public String getDate(DateTimerData item) {
		// Takes the characters at indexes 5 through 9 and turns dashes into slashes. A time string
		// shorter than 10 characters throws StringIndexOutOfBoundsException.
		return item.getTime().substring(5, 10).replaceAll("-", "/");
	}

	public int getStepAccount(DateTimerData item) {
		return item.getNum();
	}

	public void drawTimeText(Canvas canvas, DateTimerData item, int index) {
		//X轴时间
		int x = (int) (timeStartX + index * centHorizontal);
		// Shifts the label 60 px left of its point, with the baseline 10 px below timeStartY.
		canvas.drawText(getDate(item), x - textSizeTime * 2, timeStartY + 10, timePaint);
	}

	public void drawStepText(Canvas canvas, int index) {
		//Y轴步数
		String stepText = "" + maxVirtilceStep / verticleLineNumber * (verticleLineNumber - index);
		float y = index * centvirticle;
		int textWidth = getTextWidth(stepPaint, stepText);
		// The label's right edge sits textSizeStep left of horizontalTextWidth, with its baseline
		// half a text size below the grid line drawn next.
		canvas.drawText(stepText, horizontalTextWidth - textWidth - textSizeStep, y + textSizeStep, stepPaint);
		//水平线
		canvas.drawLine(timeStartX, y + horizontalLineOffSet, canvasWidth - textSizeTime, y + horizontalLineOffSet, stepPaint2);
	}

	//实现折线图
	public void drawStepLine(Canvas canvas, DateTimerData item, int index) {
		//第一个点只画点
		//末尾的点画线
		//中间的点画上跟前面连起来的轨迹
		float x = timeStartX + index * centHorizontal;
		// Same count-to-pixel mapping as builderPath.
		float y = canvasHeight - (getStepAccount(item) / centStep) - centvirticle + horizontalLineOffSet;
		if (index == 0) {
			mPath = new Path();
			mPath.moveTo(x, y);
		} else if (index == mDataList.size() - 1) {
			canvas.drawPath(mPath, stepLinePaint);
		} else {
			mPath.lineTo(x, y);
		}
	}

	/**
	 * Uses the largest count, or 0 when none is positive, to size the scale.
	 */
	public void generateMaxStep() {
		//画步数以后,
		// 找到最大值 maxSteps
		if (mDataList.size() == 0) {
			generateVirtilceStepParams(0);
		} else {
			int step = 0;
			for (int i = 0; i < mDataList.size(); i++) {
				DateTimerData item = mDataList.get(i);
				int itemStep = getStepAccount(item);
				if (itemStep > step) {
					step = itemStep;
				}
			}
			generateVirtilceStepParams(step);
		}
	}

	/**
	 * Rounds the per-interval value up to the next step of its leading digit. Example: step 3100
	 * gives temp 620, three digits, leading digit 6, so virticleSize 700 and maxVirtilceStep 3500.
	 * A step of 0, or any below 5, ends with an interval of 1 and a maximum of 5.
	 */
	public void generateVirtilceStepParams(int step) {
		if (step == 0) {
			virticleSize = 1;
			maxVirtilceStep = verticleLineNumber;
		} else {
			int temp = step / verticleLineNumber;
			String tempStr = "" + temp;
			int tempLength = tempStr.length();
			int firstNumber = (int) (temp / Math.pow(10, (tempLength - 1)));
			virticleSize = (int) ((firstNumber + 1) * Math.pow(10, (tempLength - 1)));//取最接近的,比如620 取700
			maxVirtilceStep = virticleSize * verticleLineNumber;
		}
	}

	//画曲线图
	public void drawStepSqua(Canvas canvas) {
		//1 先取点
		List<CPoint> points = builderPath();

		//2 绘制
		if (points.size() == 0) {
			return;
		} else if (points.size() == 1) {
			// One point cannot form a curve, so it is drawn as a dot.
			CPoint point = points.get(0);
			canvas.drawPoint(point.x, point.y, cubPaint);
		} else {
			creatPath(points);
			canvas.drawPath(cubPath, cubPaint);
			// temp_path is the same Path object as cubPath, so the closing lines below are added
			// to cubPath itself. creatPath builds a new Path on every draw, so these lines do not
			// pile up across frames.
			temp_path = cubPath;
			//曲线下方填充渐变色
			temp_paint.setStyle(Paint.Style.FILL);
			// Vertical gradient running from tab_bg_20 at the view's top to transparent at its
			// bottom.
			Shader mShader = new LinearGradient(0, 0, 0, canvasHeight,
					new int[]{
							getResources().getColor(R.color.tab_bg_20),
							getResources().getColor(R.color.transparent)
					},
					null,
					Shader.TileMode.REPEAT);

			temp_paint.setShader(mShader);
			// Closes the area down to 60 px above the bottom, from the last point's x back to the
			// first point's x.
			temp_path.lineTo(canvasWidth - textSizeTime, canvasHeight - 60);
			temp_path.lineTo(timeStartX, canvasHeight - 60);
			temp_path.close();

			canvas.drawPath(temp_path, temp_paint);
		}
	}

	/**
	 * Endpoints take a one-sided neighbour difference and interior points a central difference,
	 * scaled by intensity. Each segment uses prev + prev.d and point - point.d as control points,
	 * which keeps the tangent continuous through every point. Example: neighbours at x 100 and 366
	 * give dx = 26.6.
	 */
	private void creatPath(List<CPoint> points) {
		if (points.size() == 0) {
			return;
		}
		if (points.size() == 0) {
			return;
		}
		if (points.size() == 1) {
			return;
		}
		for (int i = 0; i < points.size(); i++) {
			CPoint point = points.get(i);
			if (i == 0) {
				CPoint next = points.get(i + 1);
				point.dx = ((next.x - point.x) * intensity);
				point.dy = ((next.y - point.y) * intensity);
			} else if (i == points.size() - 1) {
				CPoint prev = points.get(i - 1);
				point.dx = ((point.x - prev.x) * intensity);
				point.dy = (point.y - prev.y) * intensity;
			} else {
				CPoint next = points.get(i + 1);
				CPoint prev = points.get(i - 1);
				point.dx = ((next.x - prev.x) * intensity);
				point.dy = ((next.y - prev.y) * intensity);
			}
			if (i == 0) {
				cubPath = new Path();
				cubPath.moveTo(point.x, point.y);
			} else {
				CPoint prev = points.get(i - 1);
				float x1 = prev.x + prev.dx;
				float y1 = prev.y + prev.dy;
				float x2 = point.x - point.dx;
				float y2 = point.y - point.dy;
				float x3 = point.x;
				float y3 = point.y;
				cubPath.cubicTo(x1, y1, x2, y2, x3, y3);
			}
		}
	}

	/**
	 * Returns one point per item in list order, spaced centHorizontal apart from timeStartX.
	 */
	private List<CPoint> builderPath() {
		List<CPoint> points = new ArrayList<CPoint>();
		if (mDataList.size() == 0) {
			return points;
		}
		for (int i = 0; i < mDataList.size(); i++) {
			CPoint tmp = new CPoint(0, 0);
			tmp.x = (timeStartX + i * centHorizontal);
			int stepCount = getStepAccount(mDataList.get(i));
			// Example, height 600, centvirticle 105, offset 15: the maximum count gives y 15, the
			// top grid line, and a count of 0 gives y 510.
			tmp.y = (canvasHeight - (stepCount / centStep) - centvirticle + horizontalLineOffSet);
			points.add(tmp);
		}
		return points;
	}

	public void goAnimation() {
		// Each call creates and starts a new linear animator from 0 to the canvas width, and every
		// update triggers a redraw.
		ValueAnimator animator = ValueAnimator.ofFloat(0, canvasWidth);
		animator.setDuration(animationTime);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				clipWidth = (float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	/**
	 * Each character's width is rounded up before summing, so the result is never below the
	 * measured width.
	 */
	public int getTextWidth(Paint paint, String str) {
		int len = str.length();
		int iRet = 0;
		float[] widths = new float[len];
		paint.getTextWidths(str, widths);
		for (int j = 0; j < len; j++) {
			iRet += (int) Math.ceil(widths[j]);
		}
		return iRet;
	}
}
