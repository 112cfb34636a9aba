/*
 * Draws an editable complex number z and its conjugate zbar as arrows on a 2D canvas and also
 * shows both as text controls. Mouse and keyboard handlers let the user move z, and a dependency
 * mirrors each change of z into zbar by flipping the sign of the imaginary part.
 */
package analysis.mathlet;

import java.util.Random;

import net.mumie.mathletfactory.action.handler.ComplexVectorKeyboardTranslateHandler;
import net.mumie.mathletfactory.action.handler.ComplexVectorMouseTranslateHandler;
import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.geom.affine.MMCoordinateSystem;
import net.mumie.mathletfactory.mmobject.number.MMComplex;

import util.ImgShowPanel;

public class ComplexNumberConjugate extends SingleG2DCanvasApplet
{
  static final Class NUMBER_CLASS = MDouble.class;

  static final Random RAND = new Random();
  
  private MMComplex z, zbar;

  private LineDisplayProperties zPrp, zbarPrp;

  private ComplexVectorMouseTranslateHandler cmth;

  private ComplexVectorKeyboardTranslateHandler ckth;

  public void init()
  {
    super.init();
    setTitle(getMessage("title"));
    setTitleVisible(false);
    setBottomButtonsVisible(false);
    getCanvas2D().setScrollButtonsVisible(false);

    createObjects();

    initialize();

    defineDependencies();

    getCanvas2D().addObject(new MMCoordinateSystem());
    getCanvas2D().addObject(zbar.getAsCanvasContent());
    getCanvas2D().addObject(z.getAsCanvasContent());
      
    // z.png and zbar.png are looked up relative to this class's package and serve as labels for
    // the two controls.
    addControl(new ImgShowPanel(this.getClass().getResource("z.png")));
    addControl(z);
    insertHSpace(30);
    addControl(new ImgShowPanel(this.getClass().getResource("zbar.png")));
    addControl(zbar);
    addResetButton();
    addScreenShotButton();
  }

  void createObjects()
  {
    z = new MMComplex();
    zbar = new MMComplex();
    zPrp = new LineDisplayProperties();
    zbarPrp = new LineDisplayProperties();
    cmth = new ComplexVectorMouseTranslateHandler(this.getCanvas2D());
    ckth = new ComplexVectorKeyboardTranslateHandler(this.getCanvas2D());
  }

  /**
   * Runs on start and on reset; sets the arrow styles, the start value 0.4+0.4i and the handlers
   * that let the user move z.
   */
  public void initialize()
  {
    zPrp.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
    zPrp.setBorderWidth(0);
    zPrp.setObjectColor(LineDisplayProperties.DARK_RED);
    zbarPrp.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
    zbarPrp.setBorderWidth(0);
    zbarPrp.setObjectColor(LineDisplayProperties.DARK_GREEN);
            
    z.setComplex(0.4,0.4);
    z.setDisplayProperties(zPrp);
    z.addHandler(cmth);
    z.addHandler(ckth);
    z.setEditable(true);
    z.render();
    // zbar is set directly here, giving 0.4-0.4i, because on first load the dependency is only
    // defined afterwards in init.
    zbar.setComplex(z.getRe(), -z.getIm());
    zbar.setDisplayProperties(zbarPrp);
    zbarPrp.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);    
  }

  public void defineDependencies() 
  {
    DependencyAdapter dpa = new DependencyAdapter()
    {
      public void doUpdate() 
      {
        // Reflects z across the real axis, so for example 1.5+2i gives 1.5-2i.
        zbar.setComplex(z.getRe(), -z.getIm());
      }
    };
    zbar.dependsOn(z,dpa);
  }

  public void reset() 
  {
    initialize();
    // Redraws the canvas after the start values are restored.
    getCanvas2D().renderScene();
  }
}
