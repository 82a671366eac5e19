package dalnero.lib.math.calculus.wavelet.transform;

/**
 * <p>Title: CWT</p>
 * <p>Description: continuous wavelet transform on L^2(R)</p>
 * 
 * @see IWaveletTransform
 * @see WaveletTransform
 *  
 * 
 */
public class CWT extends WaveletTransform {

	//Attributes------------------------------------------------------------------------------------

	//Properties------------------------------------------------------------------------------------

	//Constructor-----------------------------------------------------------------------------------

	//Methods---------------------------------------------------------------------------------------

}
