/*
 * Converts yields between the two currencies of an FX forward curve. Each conversion chains a
 * currency step, which applies a linear premium from intercept and slope curves, with day-count
 * and coupon-frequency steps inherited from CalculatorSwap. Single yields, period maps, notes,
 * samples, curves and series all funnel into the ten-argument swap, and the parameter-map
 * overloads first read their inputs from string keys. swapDirection decides whether a conversion
 * applies, and getYieldRF supplies the risk-free yield. cashFlows separately builds a discounted
 * cash-flow table and solves for the premium that balances its legs.
 */
package torralia.finance.FSTP.lib.model.swap.calculator;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.data.Curve;
import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.discount.CurveDiscounts;
import torralia.finance.FSTP.lib.model.fx.data.CurveFX;
import torralia.finance.FSTP.lib.model.irb.ConstantsIRB;
import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;

import jkr.core.utils.data.CollectionUtils;
import jkr.core.utils.data.DateUtils;

public class CalculatorSwapFX extends CalculatorSwap {
	
	/**
	 * Parameter-map keys; each aliases the matching ConstantsIRB key.
	 */
	public final static String KEY_CRNCY_FROM = ConstantsIRB.KEY_CRNCY_FROM;
	public final static String KEY_CRNCY_TO = ConstantsIRB.KEY_CRNCY_TO;
	public final static String KEY_DAY_COUNT_FROM = ConstantsIRB.KEY_DAY_CNT_DES_FROM;
	public final static String KEY_DAY_COUNT_TO = ConstantsIRB.KEY_DAY_CNT_DES_TO;
	public final static String KEY_CPN_FREQ_FROM = ConstantsIRB.KEY_CPN_FREQ_FROM;
	public final static String KEY_CPN_FREQ_TO = ConstantsIRB.KEY_CPN_FREQ_TO;
	public final static String KEY_YLD = ConstantsIRB.KEY_YLD;
	public final static String KEY_YLD_RF = ConstantsIRB.KEY_YLD_RF;
	public final static String KEY_TENOR = ConstantsIRB.KEY_TENOR;
	public final static String KEY_DATE = ConstantsIRB.KEY_DATE;
	
	/**
	 * Supplies the currency pair that defines swap directions and the forward values used in
	 * cashFlows.
	 */
	protected CurveFX curveFX;
	/**
	 * Discount factors per date and tenor, read by cashFlows and by getYieldRF when no risk-free
	 * yield is passed.
	 */
	protected CurveDiscounts curveDiscounts;
	/**
	 * Intercept A of the currency step; it and the slope must be set before any swap whose
	 * currencies match the FX pair.
	 */
	protected Curve premiumIntercept;
	protected Curve premiumSlope;
	/**
	 * Only stored and returned here; no swap path reads it.
	 */
	protected Curve premiumProxy;
	
	public CalculatorSwapFX(CurveFX fwdCurve, CurveDiscounts discounts) {
		this.curveFX = fwdCurve;
		this.curveDiscounts = discounts;
	}
	
	public void setPremiumIntercept(Curve premiumIntercept) {
		this.premiumIntercept = premiumIntercept;
	}
	
	public void setPremiumSlope(Curve premiumSlope) {
		this.premiumSlope = premiumSlope;
	}
	
	public void setPremiumProxy(Curve premiumProxy) {
		this.premiumProxy = premiumProxy;
	}
	
	/** Swaps currency, then day count, then coupon frequency of a yield */
	public Double swap(Double yield, Double yieldRf, Double tenor, Date date, 
			String crncyFrom, String dayCntFrom, Double freqFrom,
			String crncyTo, String dayCntTo, Double freqTo) {
		// The currency step runs first, then the day-count step on the converted yield, then the
		// frequency step, which is the only one using the risk-free yield.
		Double yieldFX = swap(yield, tenor, date, crncyFrom, crncyTo);
		Double yieldDC = swap(yieldFX, tenor, dayCntFrom, dayCntTo);
		Double yieldFQ = swap(yieldDC, yieldRf, freqFrom, freqTo);
		return yieldFQ;
	}
	
	/** Currency swap of a yield using the premium intercept and slope curves */
	public Double swap(Double yield, Double tenor, Date date, 
									String crncyFrom, String crncyTo) {
		// The forward direction maps y to A + B*y and the reverse direction inverts it, so a round
		// trip returns the input. With A=0.5 and B=1.1, 2 becomes 2.7, and 2.7 becomes
		// (2.7-0.5)/1.1 = 2. Currencies outside the pair leave the yield unchanged.
		int swapDirection = swapDirection(crncyFrom, crncyTo);
		if (swapDirection!=0) {
			Double A = interpolate(premiumIntercept, tenor, date);
			Double B = interpolate(premiumSlope, tenor, date);
			yield = (swapDirection==1)?A + B*yield : (yield-A)/B; 
		}
		return yield;
	}
	
	/** For yield */
	public Double swap(Map<String, Object> params) {
		Double yield = ((Number) params.get(KEY_YLD)).doubleValue();
		Double tenor = ((Number) params.get(KEY_TENOR)).doubleValue();
		Object odate = params.get(KEY_DATE);
		// The date may arrive as an Excel serial number, a trimmed CSV date string or a Date; any
		// other type fails the cast.
		Date date = (odate instanceof Number) ?
					DateUtils.convertNumberExcelToDateJava(((Number) odate).doubleValue()) : 
					(odate instanceof String) ?
							DateUtils.convertDateCsvToJava(odate.toString().trim(), null) : (Date) odate;
		// Uses the KEY_YLD_RF entry if present, otherwise derives it from the discount curve at
		// this date.
		Double yieldRf = getYieldRF(date, params);
		String crncyFrom = params.get(KEY_CRNCY_FROM).toString().trim();
		String dayCntFrom = params.get(KEY_DAY_COUNT_FROM).toString().trim();
		Double freqFrom = ((Number) params.get(KEY_CPN_FREQ_FROM)).doubleValue();
		String crncyTo = params.get(KEY_CRNCY_TO).toString().trim();
		String dayCntTo = params.get(KEY_DAY_COUNT_TO).toString().trim();
		Double freqTo = ((Number) params.get(KEY_CPN_FREQ_TO)).doubleValue();
		return swap(yield,yieldRf,tenor,date,crncyFrom,dayCntFrom,freqFrom,crncyTo,dayCntTo,freqTo);
	}
	
	/** For a map of period (tenor) to yield; the other swap parameters come from params */
	public Map<Integer, Double> swapPeriodYields(Map<Integer, Double> periodYields, Map<String, Object> params) {
		Map<Integer, Double> _periodYields = new LinkedHashMap<Integer, Double>();
		// Works on a copy so the caller's params keep their own tenor and yield; each period
		// overwrites both keys before its call, and the output keeps the input's period order.
		Map<String, Object> _params = new LinkedHashMap<String, Object>(params);
		for (Integer period : periodYields.keySet()) {
			_params.put(KEY_TENOR, period);
			_params.put(KEY_YLD, periodYields.get(period));
			_periodYields.put(period, swap(_params));
		}
		return _periodYields;
	}
	
	/** For note */
	public Note swap(Note note, Map<String, Object> params) {
		String crncyTo = params.get(KEY_CRNCY_TO).toString().trim();
		String dayCntTo = params.get(KEY_DAY_COUNT_TO).toString().trim();
		Double freqTo = ((Number) params.get(KEY_CPN_FREQ_TO)).doubleValue();
		return swap(note, crncyTo, dayCntTo, freqTo);
	}
	
	/** For note */
	public Note swap(Note note, String crncyTo, String dayCntTo, Double freqTo) {
		int swapDirection = swapDirection(note.getCurrency(), crncyTo);
		// Returns the same instance, not a copy, when the note's currency is not one side of the
		// FX pair.
		if (swapDirection==0) return note;
		Note _note = note.copy();
		// Taken from curveFX rather than crncyTo; the two agree because the direction check
		// matched.
		_note.setCurrency((swapDirection==1)?curveFX.getCurrencyTo():curveFX.getCurrencyFrom());
		_note.setDayCount(dayCntTo);
		_note.setFrequency(freqTo);
		Map<Date, Double> yields = note.getValues();
		Map<Date, Double> _yields = new LinkedHashMap<>();
		for (Date date : note.getDates()) {
			// Passes no params, so here the risk-free yield comes from the discount curve.
			Double yldRf = getYieldRF(date, null);
			Double tenor = note.getTenor(date);
			Double yield = yields.get(date);
			// Dates without a yield are dropped from the copy.
			if (yield!=null) {
				Double _yield = swap(yield,yldRf,tenor,date,
									note.getCurrency(),note.getDayCount(),note.getFrequency(),
									crncyTo,dayCntTo,freqTo);
				_yields.put(date,_yield);
			}
		}
		_note.setValues(_yields);
		return _note;
	}
	
	/** For sample */
	public Sample swap(Sample sample, Map<String, Object> params) {
		String crncyTo = params.get(KEY_CRNCY_TO).toString().trim();
		String dayCntTo = params.get(KEY_DAY_COUNT_TO).toString().trim();
		Double freqTo = ((Number) params.get(KEY_CPN_FREQ_TO)).doubleValue();
		return swap(sample, crncyTo, dayCntTo, freqTo);
	}
	
	/** For sample */
	public Sample swap(Sample sample, String crncyTo, String dayCntTo, Double freqTo) {
		// Each note goes through the note swap with its id order kept; notes outside the FX pair
		// remain the same instances.
		Sample _sample = sample.copy();
		Map<String, Note> notes = sample.getNotes();
		Map<String, Note> _notes = new LinkedHashMap<>();
		for (String id : notes.keySet()) {
			Note note = notes.get(id);
			Note _note = swap(note, crncyTo, dayCntTo, freqTo);
			_notes.put(id, _note);
		}
		_sample.setNotes(_notes);
		return _sample;
	}
	
	/** For yield curve */
	public Curve swap(Curve curve, Map<String, Object> params) {
		String crncyTo = params.get(KEY_CRNCY_TO).toString().trim();
		String dayCntTo = params.get(KEY_DAY_COUNT_TO).toString().trim();
		Double freqTo = ((Number) params.get(KEY_CPN_FREQ_TO)).doubleValue();
		return swap(curve, crncyTo, dayCntTo, freqTo);
	}
	
	/** For yield curve */
	public Curve swap(Curve curve, String crncyTo, String dayCntTo, Double freqTo) {
		int swapDirection = swapDirection(curve.getCurrency(), crncyTo);
		if (swapDirection==0) return curve;
		Curve _curve = curve.copy();
		_curve.setCurrency((swapDirection==1)?curveFX.getCurrencyTo():curveFX.getCurrencyFrom());
		_curve.setDayCount(dayCntTo);
		_curve.setFrequency(freqTo);
		Map<Date, Map<Double, Double>> values = curve.getValues();
		// Writes into the copy's value map, replacing each date's tenor map with a new map of
		// converted yields in the same tenor order.
		Map<Date, Map<Double, Double>> _values = _curve.getValues();
		for (Date date : values.keySet()) {
			Double yldRf = getYieldRF(date, null);
			Map<Double, Double> yields = values.get(date);
			Map<Double, Double> _yields = new LinkedHashMap<>();
			for (Double tenor : yields.keySet()) {
				Double yield = yields.get(tenor);
				Double _yield = swap(yield,yldRf,tenor,date,
									curve.getCurrency(),curve.getDayCount(),curve.getFrequency(),
									crncyTo,dayCntTo,freqTo);
				_yields.put(tenor, _yield);
			}
			_values.put(date, _yields);
		}
		return _curve;
	}

	/** For yield series */
	public Series swap(Series series, Map<String, Object> params) {
		// A series carries no currency of its own, so source and target conventions come from
		// params, and one tenor applies to every date.
		Double tenor = ((Number) params.get(KEY_TENOR)).doubleValue();
		String crncyFrom = params.get(KEY_CRNCY_FROM).toString().trim();
		String dayCntFrom = params.get(KEY_DAY_COUNT_FROM).toString().trim();
		Double freqFrom = ((Number) params.get(KEY_CPN_FREQ_FROM)).doubleValue();
		String crncyTo = params.get(KEY_CRNCY_TO).toString().trim();
		String dayCntTo = params.get(KEY_DAY_COUNT_TO).toString().trim();
		Double freqTo = ((Number) params.get(KEY_CPN_FREQ_TO)).doubleValue();
		return swap(series, tenor, crncyFrom, dayCntFrom, freqFrom, crncyTo, dayCntTo, freqTo);
	}

	/** For yield series */
	public Series swap(Series series, Double tenor,
											String crncyFrom, String dayCntFrom, Double freqFrom,
											String crncyTo, String dayCntTo, Double freqTo) {
		int swapDirection = swapDirection(crncyFrom, crncyTo);
		if (swapDirection==0) return series;
		Series _series = series.copy();
		Map<Date, Double> values = series.getValues();
		Map<Date, Double> _values = _series.getValues();
		for (Date date : values.keySet()) {
			Double yldRf = getYieldRF(date, null);
			Double yield = values.get(date);
			Double _yield = swap(yield,yldRf,tenor,date,
								crncyFrom,dayCntFrom,freqFrom,
								crncyTo,dayCntTo,freqTo);
			_values.put(date, _yield);
		}
		return _series;
	}

	public Curve getPremiumIntercept() {
		return premiumIntercept;
	}
	
	public Curve getPremiumSlope() {
		return premiumSlope;
	}
	
	public Curve getPremiumProxy() {
		return premiumProxy;
	}

	public CurveFX getCurveFX() {
		return curveFX;
	}

	public CurveDiscounts getCurveDiscounts() {
		return curveDiscounts;
	}
	
	/**
	 * Builds a table for notional P paying yield yUSD. It has one row per nonzero discount tenor,
	 * a final row at the interpolated maturity and a header row placed first. Each row holds
	 * tenor, discount factor, ratio S/Ft, coupon payment, the other leg scaled by the solved
	 * premium, and their discounted net. Returns an empty list when either curve lacks the date.
	 */
	public List<List<Object>> cashFlows(Date date, Double tenor, Double yUSD, Double P) {
		List<List<Object>> cf = new ArrayList<>();
		Map<Double, Double> D = curveDiscounts.getValues().get(date);
		if (D==null||!curveFX.getDates().contains(date)) return cf;
		List<Double> tenors = curveDiscounts.getTenors();
		// The neighbour search gives one or two tenor indices with weights; a single match is used
		// for both ends.
		Map<Integer, Double> match = CollectionUtils.searchNumericNeighborWeight(tenor, tenors);
		List<Integer> matchIndex = new ArrayList<>(match.keySet());
		int i0 = matchIndex.get(0);
		int i1 = (matchIndex.size()==1)?i0:matchIndex.get(1);
		Double w0 = match.get(i0);
		Double w1 = 1d-w0;
		Double t0, t1;
		t0 = tenors.get(i0);
		t1 = tenors.get(i1);
		
		// S is read at tenor 0 and reused by every later row, so the tenor list must start at 0 or
		// S stays NaN and every value becomes NaN.
		Double S = Double.NaN;
		Double Dt;
		Double vtUSD, vt;
		Double t, _t = 0d;
		Double V = 0d;
		Double VUSD = 0d;
		for (int i=0; i<tenors.size(); i++) {
			t = tenors.get(i);
			if (t==0d) {
				S = interpolate(curveFX, t, date);
			} else {
				List<Object> row = new ArrayList<>();
				Dt = D.get(t);
				Double Ft = interpolate(curveFX, t, date);
				// Each payment accrues over the gap since the previous tenor: with tenors 0, 0.5
				// and 1, the row at 1 uses t - _t = 0.5.
				vtUSD = P*yUSD*(t-_t)/units;
				vt = S/Ft*P*(t-_t);
				VUSD += Dt*vtUSD;
				V += Dt*vt;
				row.add(t);
				row.add(Dt);
				row.add(S/Ft);
				row.add(vtUSD);
				row.add(-vt);
				cf.add(row);
			}
			_t = t;
		}
		// interpolate last
		Double D0, D1;
		Double F0, F1;
		D0 = D.get(t0);
		D1 = D.get(t1);
		F0 = interpolate(curveFX, t0, date);
		F1 = interpolate(curveFX, t1, date);
		// Interpolates at maturity: with w0 = 0.25, DT = 0.25*D0 + 0.75*D1, and VT is P converted
		// at the same weighted forward ratio.
		Double DT = D0*w0 + D1*w1;
		Double VT = P*(w0*(S/F0) + w1*(S/F1));
		// calculation premium
		Double y = (VUSD + DT*(P - VT))/V;
		// scale payments by the premium and add discounted net flows
		Double Pt, CtUSD;
		// The premium y makes the discounted coupons plus the discounted principal exchange DT*(P
		// - VT) equal y times the discounted other leg V. Each row's column 4 is then scaled by y,
		// and its discounted net flow is appended.
		for (List<Object> row : cf) {
			Dt = (Double) row.get(1);
			CtUSD = (Double) row.get(3);
			Pt = (Double) row.get(4);
			row.set(4, y*Pt);
			row.add(Dt*(CtUSD+y*Pt));
		}
		// row last
		List<Object> row = new ArrayList<>();
		// Final row at the weighted maturity tenor, with principal P against -VT and their
		// discounted net.
		row.add(w0*t0 + w1*t1);
		row.add(DT);
		row.add(w0*S/F0 + w1*S/F1);
		row.add(P); 
		row.add(-VT);
		row.add(DT*(P-VT));
		cf.add(row);
		// row first
		row = new ArrayList<>();
		// Header row: blanks except the per-unit yield yUSD/units and the premium y.
		row.add("");
		row.add("");
		row.add("");
		row.add(yUSD/units);
		row.add(y);
		row.add("");
		cf.add(0,row);
		return cf;
	}
	
	/**
	 * Returns 1 for the curve's own from-to order, -1 for the reverse, and 0 for any other pair,
	 * including a currency paired with itself.
	 */
	protected int swapDirection(String crncyFrom, String crncyTo) {
		if (crncyFrom.equals(curveFX.getCurrencyFrom()) &&
				crncyTo.equals(curveFX.getCurrencyTo()))
			return 1;
		else
		if (crncyFrom.equals(curveFX.getCurrencyTo()) &&
				crncyTo.equals(curveFX.getCurrencyFrom()))
			return -1;
		else
			return 0;
	}
	
	protected Double getYieldRF(Date date, Map<String, Object> params) {
		// A Number is used directly; a Series gives its value at the date, which is null if the
		// date is absent.
		Object oy = (params==null)?null:params.get(KEY_YLD_RF);
		if (oy instanceof Number) return ((Number) oy).doubleValue();
		if (oy instanceof Series) return ((Series) oy).getValues().get(date);
		List<Double> tenors = curveDiscounts.getTenors();
		Map<Double, Double> values = curveDiscounts.getValues().get(date);
		if (values==null) return Double.NaN;
		// Otherwise uses the yield over the first two discount tenors: with t0=0, t1=1, D0=1 and
		// D1=0.97, y = 1/0.97 - 1 ≈ 0.0309. This needs at least two tenors; a date without
		// discount values gives NaN.
		Double t0 = tenors.get(0), t1 = tenors.get(1);
		Double dt = t1-t0;
		Double D0 = values.get(t0), D1 = values.get(t1);
		Double y = Math.pow(D0/D1, 1d/dt)-1;
		return y;
	}
	
}
